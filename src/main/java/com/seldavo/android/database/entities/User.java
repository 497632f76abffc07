/*
 * Holds the user's profile and converts it between server JSON, JSON text and database columns.
 * The JSONObject constructor and toJSONObject use the same keys, so an instance survives a
 * toString and User(String) round trip. The one exception is the password, which is written but
 * never read. The column constructor and GenderConverter serve UserDao, storing gender as its
 * code. Derived getters build the full name, the complete mobile number and the birth year from
 * the stored fields without changing them.
 */
package com.seldavo.android.database.entities;

import com.seldavo.android.api.entities.Gender;
import com.seldavo.android.api.entities.JSONProperties;
import com.seldavo.android.libs.Validation;

import org.greenrobot.greendao.converter.PropertyConverter;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The logged-in user. Built from the server's user object, cached in the single-row "user" table
 * through UserDao, and passed between screens as a Serializable extra. JSON keys are those of
 * JSONProperties.User, plus "xld" and "is_pin_set".
 */
public class User implements Serializable {

    /**
     * Changing this value makes instances serialized before the change fail to deserialize with
     * InvalidClassException.
     */
    public static final long serialVersionUID = 4726158836079911837L;

    /**
     * These two keys serve both reading and writing, so renaming one changes the JSON in both
     * directions.
     */
    public static final String XLD = "xld";
    public static final String IS_PIN_SET = "is_pin_set";

    public Long id;
    public String email;
    /**
     * Only sent with a registration; it is not a column of the user table.
     */
    public String password;
    public String firstName;
    public String lastName;
    public String countryCode;
    public String mobileNumber;
    public String birthday;
    /**
     * Starts as NOT_SET, so even the no-argument constructor gives a usable gender.
     */
    public Gender gender = Gender.NOT_SET;
    /**
     * A primitive, so an absent value means 0; toJSONObject writes it only when positive.
     */
    public long facebookId;
    public String googleId;
    public String residence;
    public String currentCountry;
    /**
     * Cached balance; always a number, 0 until the server reports one.
     */
    public double xld;
    public boolean pinSet;

    public User() {
    }

    /**
     * Reads the server's user object. Absent strings stay null, absent numbers 0 and an absent
     * gender NOT_SET.
     */
    public User(JSONObject jsonObject) {
        // A null object leaves every field at its default: null strings and id, 0 numbers, NOT_SET
        // gender and false pin.
        if (jsonObject == null) {
            return;
        }
        // optLong alone returns 0 for a missing or null id. The has and isNull checks keep those
        // cases null, distinct from a real id of 0.
        this.id = jsonObject.has(JSONProperties.User.ID) && !jsonObject.isNull(JSONProperties.User.ID)
                ? jsonObject.optLong(JSONProperties.User.ID) : null;
        this.email = optString(jsonObject, JSONProperties.User.EMAIL);
        this.firstName = optString(jsonObject, JSONProperties.User.FIRST_NAME);
        this.lastName = optString(jsonObject, JSONProperties.User.LAST_NAME);
        this.countryCode = optString(jsonObject, JSONProperties.User.COUNTRY_CODE);
        this.mobileNumber = optString(jsonObject, JSONProperties.User.MOBILE_NUMBER);
        this.birthday = optString(jsonObject, JSONProperties.User.BIRTHDAY);
        // A missing or null gender gives NOT_SET without calling Gender.get.
        this.gender = toGender(optString(jsonObject, JSONProperties.User.GENDER));
        this.facebookId = jsonObject.optLong(JSONProperties.User.FACEBOOK_ID);
        this.googleId = optString(jsonObject, JSONProperties.User.GOOGLE_ID);
        this.residence = optString(jsonObject, JSONProperties.User.RESIDENCE);
        this.currentCountry = optString(jsonObject, JSONProperties.User.CURRENT_COUNTRY);
        // A missing, null or non-numeric xld falls back to 0.
        this.xld = jsonObject.optDouble(XLD, 0);
        // An absent key means false.
        this.pinSet = jsonObject.optBoolean(IS_PIN_SET);
    }

    /**
     * Parses a JSON text, such as the one toString() gives.
     */
    public User(String json) throws JSONException {
        // Malformed text throws JSONException; well-formed text with missing keys still yields the
        // defaults above.
        this(new JSONObject(json));
    }

    /**
     * Used by UserDao's readEntity; arguments follow the column order.
     */
    public User(Long id, String email, String firstName, String lastName, String countryCode,
            String mobileNumber, String birthday, Gender gender, long facebookId, String googleId,
            String residence, String currentCountry, double xld, boolean pinSet) {
        this.id = id;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.countryCode = countryCode;
        this.mobileNumber = mobileNumber;
        this.birthday = birthday;
        // A null gender column is normalized to NOT_SET.
        this.gender = gender != null ? gender : Gender.NOT_SET;
        this.facebookId = facebookId;
        this.googleId = googleId;
        this.residence = residence;
        this.currentCountry = currentCountry;
        this.xld = xld;
        this.pinSet = pinSet;
    }

    /**
     * isNull is true both for a missing key and for an explicit JSON null, so both give null. Any
     * other value is coerced to text, so a number 42 gives "42".
     */
    public static String optString(JSONObject jsonObject, String key) {
        return jsonObject.isNull(key) ? null : jsonObject.optString(key);
    }

    public static Gender toGender(String code) {
        return code == null ? Gender.NOT_SET : Gender.get(code);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * There is no getter; toJSONObject is the only reader.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * First and last name joined by a space; an empty part is left out.
     */
    public String getFullName() {
        // Each part is trimmed, so " Ana " and "Cruz" give "Ana Cruz". With an empty first name
        // the result is just "Cruz", with no leading space.
        StringBuilder builder = new StringBuilder();
        if (!Validation.isEmpty(firstName)) {
            builder.append(firstName.trim());
        }
        if (!Validation.isEmpty(lastName)) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(lastName.trim());
        }
        return builder.toString();
    }

    /**
     * The name shown on the profile screens: the full name.
     */
    public String getName() {
        return getFullName();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    /**
     * The dial code followed by the number, e.g. "+63" and "9171234567" give "+639171234567".
     */
    public String getCompleteMobileNumber() {
        // A null part counts as empty, so two nulls give an empty string.
        return (countryCode != null ? countryCode : "") + (mobileNumber != null ? mobileNumber : "");
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * The four-digit year in the birthday (MM/dd/yyyy from the date picker, or a server date);
     * 0 when there is none.
     */
    public int getBirthYear() {
        if (Validation.isEmpty(birthday)) {
            return 0;
        }
        // The lookarounds require a run of exactly four digits, and the first such run wins.
        // "03/15/1990" and "1990-03-15" both give 1990, while "1990123" has no four-digit run and
        // gives 0.
        Matcher matcher = Pattern.compile("(?<!\\d)(\\d{4})(?!\\d)").matcher(birthday);
        return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
    }

    /**
     * Never null: NOT_SET when unknown.
     */
    public Gender getGender() {
        return gender != null ? gender : Gender.NOT_SET;
    }

    public void setGender(Gender gender) {
        this.gender = gender != null ? gender : Gender.NOT_SET;
    }

    public long getFacebookId() {
        return facebookId;
    }

    public void setFacebookId(long facebookId) {
        this.facebookId = facebookId;
    }

    public String getGoogleId() {
        return googleId;
    }

    public void setGoogleId(String googleId) {
        this.googleId = googleId;
    }

    public String getResidence() {
        return residence;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public String getCurrentCountry() {
        return currentCountry;
    }

    public void setCurrentCountry(String currentCountry) {
        this.currentCountry = currentCountry;
    }

    public double getXld() {
        return xld;
    }

    public void setXld(double xld) {
        this.xld = xld;
    }

    public boolean isPinSet() {
        return pinSet;
    }

    public void setPinSet(boolean pinSet) {
        this.pinSet = pinSet;
    }

    /**
     * Same keys the JSON constructor reads, plus the password when one is set. Null values and an
     * unset gender or Facebook id are left out. Returns null on a JSONException.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();

            // A null id is left out, so a new user's JSON carries no id key.
            if (id != null)
                jsonObject.put(JSONProperties.User.ID, id.longValue());
            // JSONObject.put with a null value removes the key, which is how the null strings here
            // end up absent without their own checks.
            jsonObject.put(JSONProperties.User.EMAIL, email);
            // Written whenever set, yet the JSON constructor never reads it back.
            jsonObject.put(JSONProperties.User.PASSWORD, password);
            jsonObject.put(JSONProperties.User.FIRST_NAME, firstName);
            jsonObject.put(JSONProperties.User.LAST_NAME, lastName);
            jsonObject.put(JSONProperties.User.COUNTRY_CODE, countryCode);
            jsonObject.put(JSONProperties.User.MOBILE_NUMBER, mobileNumber);
            jsonObject.put(JSONProperties.User.BIRTHDAY, birthday);
            // An unset gender is left out. Otherwise its code is written, the same code
            // GenderConverter stores.
            if (getGender() != Gender.NOT_SET)
                jsonObject.put(JSONProperties.User.GENDER, getGender().getGender());
            if (facebookId > 0)
                jsonObject.put(JSONProperties.User.FACEBOOK_ID, facebookId);
            jsonObject.put(JSONProperties.User.GOOGLE_ID, googleId);
            jsonObject.put(JSONProperties.User.RESIDENCE, residence);
            jsonObject.put(JSONProperties.User.CURRENT_COUNTRY, currentCountry);
            // put rejects NaN and infinite doubles with a JSONException, which makes the whole
            // method return null.
            jsonObject.put(XLD, xld);
            jsonObject.put(IS_PIN_SET, pinSet);

            return jsonObject;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        JSONObject jsonObject = toJSONObject();
        // Gives an empty string when toJSONObject fails, and User(String) on that text throws
        // JSONException.
        return jsonObject != null ? jsonObject.toString() : "";
    }

    /**
     * Stores the gender by its code ("M", "F", "NOT_SET"), the same code the server uses.
     */
    public static class GenderConverter implements PropertyConverter<Gender, String> {
        @Override
        public Gender convertToEntityProperty(String databaseValue) {
            // A NULL column gives NOT_SET through toGender.
            return toGender(databaseValue);
        }

        @Override
        public String convertToDatabaseValue(Gender entityProperty) {
            // Expects a non-null gender, which the constructors and setGender keep to.
            return entityProperty.getGender();
        }
    }
}
