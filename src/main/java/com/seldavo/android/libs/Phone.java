/*
 * Splits a typed phone number into a dial code and a national number. It tries libphonenumber
 * first, using the SIM's country as the default region. When parsing fails, it falls back to the
 * app's country table. Every failure path shows a toast and returns null, so callers must handle a
 * null Phone.
 */
package com.seldavo.android.libs;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.seldavo.android.adapters.country.Country;
import com.seldavo.android.adapters.country.CountryManager;

public class Phone {

    /**
     * countryCode holds the numeric dial code, such as "63", not an ISO letter code.
     */
    public String countryCode, number;

    public static final String PLUS = "+", ZERO = "0";

    public Phone(String countryCode, String number) {
        this.countryCode = countryCode;
        this.number = number;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getNumber() {
        return number;
    }

    public static Phone getInstance(Context context, String phoneNumber) {

        // Removes whitespace and hyphens, so "0812 345-6789" becomes "08123456789".
        String number = phoneNumber.replaceAll("\\s+","").replaceAll("-","");

        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM ISO code lets numbers without a leading + parse; it may be null when no
        // telephony service exists.
        String countryCode = tm != null ? tm.getSimCountryIso() : null;

        Country country;

        try {
            Phonenumber.PhoneNumber phoneNumberWrapper = phoneNumberUtil.parse(number, countryCode);
            // For example, "+66812345678" parses to dial code 66 and national number 812345678,
            // which gives the Phone ("66", "0812345678").
            if (phoneNumberUtil.isValidNumber(phoneNumberWrapper)) {
                int countryId = phoneNumberWrapper.getCountryCode();
                long nationalNubmer = phoneNumberWrapper.getNationalNumber();
                number = formatNumber(countryId, nationalNubmer);
                return new Phone(String.valueOf(countryId), number);
            }
            else {
                // A number that parses but is not valid shows a toast and then falls through to
                // the final null.
                ToastManager.show(context, "Number format not supported for exporting");
            }
        }
        catch (NumberParseException e) {
            // The fallback needs a country row matching the SIM code for its dial code; without
            // one, it stops here.
            country = CountryManager.getCountryByCode(context, countryCode);
            if (country == null) {
                ToastManager.show(context, "Not a valid number");
                return null;
            }
            int countryId = Integer.valueOf(country.getDialCode());
            if(!number.matches("-?\\d+")) {
                try {
                    long nationalNumber = Long.valueOf(number.trim());
                    number = formatNumber(countryId, nationalNumber);
                    return new Phone(String.valueOf(countryId), number);
                }
                catch (NumberFormatException exc) {
                    ToastManager.show(context, "Not a valid number");
                }
            }
            else {
                try {
                    int startIndex = 0;
                    if(number.startsWith(ZERO)) {
                        startIndex = 1;
                    }
                    number = number.substring(startIndex);
                    long nationalNumber = Long.valueOf(number.trim());
                    number = formatNumber(countryId, nationalNumber);
                    return new Phone(String.valueOf(countryId), number);
                }
                catch (NumberFormatException exc) {
                    ToastManager.show(context, "Not a valid number");
                }
            }
        }

        return null;

    }

    // Numbers with dial code 66 keep their leading zero
    public static String formatNumber(int countryId, long nationalNumber) {
        if(countryId == 66) {
            return ZERO +nationalNumber;
        }
        // Other dial codes return the bare national number; (63, 9171234567) gives "9171234567".
        return String.valueOf(nationalNumber);
    }

}
