/*
 * Holds the string constants for the server API. Three absolute base addresses are defined: the
 * in-house service, the token service, and a staging copy of the token service. NFT_GET,
 * NFT_GET_TEST and IN_HOUSE_AD_TRACKER are built by concatenating onto those bases. Most other
 * constants are relative paths starting with a slash and carry no host here; LoadHomeRequest, for
 * one, passes LOAD_HOME to URLFormatter. The last four constants are bare words with no slash.
 */
package com.seldavo.android.api;

public class Endpoint {

    /**
     * The derived absolute constants below are concatenated from these bases when the class
     * initialises, so editing a base changes them too.
     */
    public static final String BASE_IN_HOUSE_URL        = "https://promo-service.example";
    public static final String BASE_XLD_TOKEN           = "https://service-alpha.example";
    public static final String BASE_XLD_TOKEN_TEST      = "https://service-alpha-staging.example";

    /**
     * Both end in a slash, so any text appended forms the next path segment. The only difference
     * between them is which base they use.
     */
    public static final String NFT_GET                  = BASE_XLD_TOKEN + "/xft/balance/";
    public static final String NFT_GET_TEST             = BASE_XLD_TOKEN_TEST + "/xft/balance/";

    /**
     * These three, like the paths after them, are relative and lack a host.
     */
    public static final String XLD_TOKEN_PRICE          = "/token/conversion";
    public static final String GET_XLD_REWARD           = "/daily-check-in/conversion";
    public static final String CLAIM_XLD_REWARD         = "/daily-check-in/claim";

    public static final String GET_ID                   = "/user/get-id";
    public static final String GET_EMAIL                = "/user/get-email";
    public static final String REGISTER                 = "/user/register";
    public static final String VERIFY                   = "/user/authentication/verify";
    public static final String LOGIN                    = "/user/login";
    public static final String LOGIN_WITH_SOCIAL        = "/user/login-with-social";
    /**
     * KYC_UPDATE, PROFILE_UPDATE and SAVE_USER_AUDIENCE all hold the same path string; changing
     * one leaves the other two unchanged.
     */
    public static final String KYC_UPDATE               = "/user";
    public static final String PROFILE_UPDATE           = "/user";
    public static final String KYC_PHOTO                = "/kyc/photo";
    public static final String USER_KYC                 = "/kyc";
    public static final String GET_ARTICLES             = "/article/get-articles";
    public static final String GET_KYC_LEVEL            = "/user/level";
    public static final String DAILY_CHECK_IN           = "/daily-check-in/check-in";
    public static final String GET_DAILY_CHECKIN        = "/daily-check-in/get";

    public static final String GET_PAYMENT_REMOTE_CONFIG = "/config/payment";

    public static final String VERIFY_PIN               = "/user/pin/verify";
    public static final String LOGOUT                   = "/user/log-out";
    public static final String LOAD_HOME                = "/load-home";
    public static final String GET_VOUCHER_DETAILS      = "/voucher/details";
    public static final String CLAIM_VOUCHER            = "/voucher/claim";
    public static final String CHECK_XLOAD_RATING_REQUEST = "/rating/check";
    public static final String SAVE_RATING_REQUEST      = "/rate";
    public static final String GET_WALLETS              = "/wallets";
    public static final String SEND_EMAIL_VERIFICATION  = "/user/verification/send-email";
    public static final String SAVE_PIN                 = "/user/pin/save";
    public static final String FORGOT_PASSWORD          = "/user/forgot-password";
    public static final String GET_REFERRAL_CODE        = "/user/get-referral-code";
    public static final String UPDATE_REFERRAL_CODE     = "/user/update-referral-code";
    public static final String GET_NOTIFICATIONS_COUNT  = "/notification/get-number-of-new-notifications";
    public static final String GET_NOTIFICATIONS        = "/notification/get-notifications";
    public static final String GET_XLOAD_DEALS          = "/deals";
    /**
     * This path and the other "/endpoints/xload/" paths below share a prefix that sits apart from
     * the "/user" and "/notification" groups.
     */
    public static final String UNLINKED_ACCOUNT         = "/endpoints/xload/unlink";
    public static final String GET_WALLET               = "/endpoints/xload/wallet";
    public static final String PAY_WITH_PAYMONGO        = "/payment/paymongo/pay";
    public static final String EXCHANGE_COINS_TO_XLD    = "/endpoints/xload/convert";
    public static final String GET_MARKET_COINS_CONVERSION = "/endpoints/xload/conversion";
    public static final String OPENED_NOTIFICATION      = "/notification/opened-notification";

    public static final String SAVE_DEVICE_ID_REQUEST   = "/device-id/save";
    public static final String SAVE_USER_AUDIENCE       = "/user";

    public static final String XLD_TOKEN_CONVERT        = "/endpoints/xload/convert-xld";

    /**
     * Absolute, unlike its neighbours, because it is built on the in-house base rather than left
     * relative.
     */
    public static final String IN_HOUSE_AD_TRACKER      = BASE_IN_HOUSE_URL + "/api/inhouse-ad/track";

    public static final String INVESTOR_ADD             = "/investor/add";

    public static final String GET_CITIES               = "/cities";

    /**
     * These three have no leading slash, so they are bare words rather than complete paths.
     */
    public static final String EARN_BRONZE              = "bronze";
    public static final String EARN_SILVER              = "silver";
    public static final String EARN_GOLD                = "gold";

    /**
     * Also a bare word with no slash.
     */
    public static final String FEATURED_PARTNER         = "featured";

}
