/*
 * Gathers string keys for passing values between screens, grouped by feature, plus one numeric
 * code and an enum naming where a redirect lands. All are constants except KYC_CODE, which any
 * code may change.
 */
package com.seldavo.android.libs.constant;

public class BundleIds {

    public static final String IN_HOUSE_INTERSTITIAL = "in_house_interstitial";


    public static final String URL = "url";

    public static final String DEALS = "deals";
    public static final String ADS = "ads";

    public static final String WEB_CONTENT = "web_content";
    public static final String REDIRECT_TO = "redirect_to";

    /* Country */
    public static final String COUNTRY = "country";
    public static final String COUNTRY_CODE = "country_code";

    /* Recharge */
    public static final String POSITION = "position";
    public static final String REWARD = "reward";
    public static final String MOBILE_NUMBER = "mobile_number";
    public static final String OPERATOR = "operator";

    /* History */
    public static final String TRANSACTION = "transaction";

    /* Profile */
    public static final String FROM_LOGIN = "from_login";
    /**
     * Same text as ApplicationConstant.USER, so a value stored under either constant is read back
     * by the other.
     */
    public static final String USER = "user";
    public static final String KYC_LEVEL = "kyc_level";
    public static final String EMAIL = "email";
    /**
     * Not final, unlike the rest of this class, so it can be reassigned at runtime and every
     * reader then sees the new value.
     */
    public static int KYC_CODE = 160;


    /* Buy Prepaid Load */
    public static final String BUY_PREPAID_LOAD_REDIRECT_ACTION = "buy_prepaid_redirect_action";

    /* Article */
    public static final String ARTICLE_CONTENT_URL = "contentURL";

    /* Wallet */
    public static final String WALLET = "wallet";
    public static final String XLD = "xld";
    public static final String WALLET_ADDRESS = "wallet_address";
    public static final String SKU = "sku";
    public static final String AMOUNT = "amount";

    /* Login / Registration */
    public static final String AUTH_KEY = "auth_key";

    /* Gift Card */
    public static final String TRANSACTION_ID = "transaction_id";
    public static final String NUMBER_OF_COINS = "number_of_coins";
    public static final String VOUCHER = "voucher";
    public static final String VOUCHER_CODE = "voucher_code";
    public static final String IS_CAN_BE_TRACKED = "is_can_be_tracked";
    public static final String ACCOUNT_TO_CONVERT = "account_to_convert";

    /* Coins */
    public static final String COINS_VALUE_TO_XLD = "coins_value_to_xld";

    /**
     * Names the two places a redirect can lead back to: the home screen or a notification.
     */
    public enum RedirectAt {
        Home,
        Notification
    }
}
