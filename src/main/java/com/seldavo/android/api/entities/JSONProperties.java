/*
 * Groups the JSON key names used by API payloads, one nested interface per payload kind. Interface
 * fields are implicitly public static final, so each key is a compile-time constant shared by
 * everything that builds or reads those payloads.
 */
package com.seldavo.android.api.entities;

public class JSONProperties {

    /**
     * BIRTH_DATE and BIRTHDAY are distinct keys, as are the plain COUNTRY and CITY keys and their
     * HOME_ and CURRENT_ variants.
     */
    public interface User {

        String EMAIL = "email";
        String PASSWORD = "password";
        String FIRST_NAME = "first_name";
        String LAST_NAME = "last_name";
        String MOBILE_COUNTRY_CODE = "mobile_country_code";
        String MOBILE_NUMBER = "mobile_number";
        String BIRTH_DATE = "birth_date";
        String CITY = "city";
        String COUNTRY = "country";
        String COUNTRY_CODE = "country_code";
        String ID = "id";
        String FACEBOOK_ID = "facebook_id";
        String GOOGLE_ID = "google_id";
        String DEVICE_ID = "device_id";
        String GENDER = "gender";
        String HOME_COUNTRY = "home_country";
        String HOME_CITY = "home_city";
        String CURRENT_COUNTRY = "current_country";
        String CURRENT_CITY = "current_city";
        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
        String CURRENT_ADDRESS = "current_address";
        String NATIONALITY = "nationality";
        String RESIDENCE = "residence";
        String BIRTHDAY = "birthday";
    }

    /**
     * ADDRESS here, in AddInvestor and in ConvertCoinsToPrepaidRewards is the same "address" key.
     */
    public interface Wallet {

        String ID = "id";
        String ADDRESS = "address";
        String XLD = "xld";
    }

    /**
     * LAGOUT_USER maps to "logged_out"; the constant name and its value differ, so search by value
     * when tracing the key.
     */
    public interface Device {

        String DEVICE_ID = "device_id";
        String LAGOUT_USER = "logged_out";
    }

    /**
     * Article keys are camelCase, while the other groups use snake_case.
     */
    public interface Article {

        String WIDTH = "width";
        String HEIGHT = "height";
        String PUBLISHER = "contentSourceDisplay";
        String PUBLISHER_LOGO = "contentSourceLogo";
        String IMAGE_URL = "url";
        String TITLE = "title";
        String TIMESTAMP = "publishedAt";
        String SUMMARY = "summary";
        String URL = "contentURL";
        String ARTICLE_ID = "contentId";
    }

    /**
     * Holds flags and counts about notifications as a whole; per-entry fields are in
     * NotificationEntry.
     */
    public interface Notification {

        String TOKEN_DELETED = "notification_token_deleted";
        String COUNT = "number_of_new_notifications";
        String NOTIFICATION_ID = "notification_id";
    }

    public interface NotificationEntry {

        String ID = "id";
        String USER_ID = "user_id";
        String TYPE = "type";
        String BODY = "body";
        String TRANSACTION_ID = "transaction_id";
        String TITLE = "title";
        String TIMESTAMP = "timestamp";
        String IS_READ = "is_read";
        String QUEUE_TIMESTAMP = "queue_timestamp";
    }

    public interface Rating {

        String RATING = "rating";
        String MESSAGE = "message";
        String VERSION = "version";
        String BUILD_NUMBER = "build_number";
        String APP = "app";
    }

    public interface Pin {

        String ACTION = "action";
    }

    public interface Voucher {

        String CODE = "code";
    }

    /**
     * COINS_AMOUNT is sent as plain "amount", the same key ConvertXLDToPrepaidRewards uses for
     * AMOUNT.
     */
    public interface ConvertCoinsToPrepaidRewards {

        String XLD_USER_ID = "xld_user_id";
        String COINS_AMOUNT = "amount";
        String ADDRESS = "address";
    }

    public interface AddInvestor {

        String ADDRESS = "address";
    }

    public interface ConvertXLDToPrepaidRewards {

        String AMOUNT = "amount";
    }
}
