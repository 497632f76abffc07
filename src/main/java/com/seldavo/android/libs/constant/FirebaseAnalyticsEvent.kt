/*
 * Groups analytics name strings into nested enums by feature, and the outer class has no members
 * of its own, so values are reached as FirebaseAnalyticsEvent.App.NAME and the like. Every entry
 * pairs an id passed to its constructor, separate from its ordinal, with a snake_case string.
 */
package com.seldavo.android.libs.constant

class FirebaseAnalyticsEvent {
    enum class App(val id: Int, val abbreviation: String) {
        ID(0, "app_id"),
        NAME(2, "app_name"),
        CATEGORY(3, "app_category")
    }

    /**
     * GOLD, SILVER and BRONZE follow the tiers of AppTypeCategory but add an _app suffix, e.g.
     * gold_app here versus gold there.
     */
    enum class CategoryEvent(val id: Int, val categoryName: String) {
        FEATURED_PARTNER(0, "featured_partner_app"),
        GOLD(1, "gold_app"),
        SILVER(2, "silver_app"),
        BRONZE(3, "bronze_app"),
        MENU(4, "home_menu")
    }

    /**
     * Parameter keys, kept apart from the event names in Event below.
     */
    enum class Param(val id: Int, val abbreviation: String) {
        CATEGORY_ITEM(0, "category_item"),
        APP_ITEM_SELECTED(1, "app_item_selected")
    }

    enum class Event(val id: Int, val abbreviation: String) {
        XLOAD_ITEM_CLICK(0, "xload_item_click"),
        EARN_ITEM_CLICK(1, "earn_item_click")
    }

    enum class CaptchaEvent(val id: Int, val tag: String) {
        VERIFY_SUCCESS(0, "captcha_verify_success"),
        VERIFY_FAILED(0, "captcha_tried_3times")
    }

    enum class Sku(val id: Int, val tag: String) {
        ID(0, "id"),
        SKU(1, "sku"),
        COUNTRY(2, "country"),
        OPERATOR(3, "operator"),
        TITLE(4, "title"),
        DESCRIPTION(5, "description")
    }

    /**
     * Covers the top-up flow from opening the screen through payment confirmation for each route;
     * confirmation tags start with buy_load, except XLOAD_BUY_DATA_CONFIRMED, which uses buy_data.
     */
    enum class BUY_TOP_UP(val id: Int, val tag: String) {
        OPEN(0, "buy_top_up_open"),
        PAYMENT(1, "buy_top_up"),
        XLOAD_CONFIRMED(2, "buy_load_xload_payment_confirmed"),
        XLOAD_BUY_DATA_CONFIRMED(3, "buy_data_xload_payment_confirmed"),
        PAYPAL_CONFIRMED(4, "buy_load_paypal_payment_confirmed"),
        PAYMONGO_CONFIRMED(5, "buy_load_paymongo_payment_confirmed"),
        PAYMONGO_PAYMONGO_3DS_CONFIRMED(6, "buy_load_paymongo_3ds_payment_confirmed"),
        PAYMONGO_PAYMONGO_ERROR_CONFIRMED(7, "buy_load_paymongo_error_payment_confirmed"),
        DING_CLICKS(8, "ding_clicks"),
        XLOAD_CLICKS(8, "xload_clicks"),
        PAYPAL_CLICKS(8, "paypal_clicks")
    }

    /**
     * This enum and the seven after it each hold only OPEN with id 0, whose tag is the enum name
     * in lowercase plus _open, e.g. rewards_open.
     */
    enum class EARN_XLOAD(val id: Int, val tag: String) {
        OPEN(0, "earn_xload_open")
    }

    enum class REWARDS(val id: Int, val tag: String) {
        OPEN(0, "rewards_open")
    }

    enum class REMITTANCE(val id: Int, val tag: String) {
        OPEN(0, "remittance_open")
    }

    enum class REDEEM(val id: Int, val tag: String) {
        OPEN(0, "redeem_open")
    }

    enum class REFER_FRIEND(val id: Int, val tag: String) {
        OPEN(0, "refer_friend_open")
    }

    enum class BUY_XLOAD(val id: Int, val tag: String) {
        OPEN(0, "buy_xload_open")
    }

    enum class DAILY_CHECK_IN(val id: Int, val tag: String) {
        OPEN(0, "daily_check_in_open")
    }

    enum class FEATURED_PARTNER(val id: Int, val tag: String) {
        OPEN(0, "featured_partner_open")
    }

    /**
     * Unlike the other enums here, these tags carry no feature prefix: just open, impressions and
     * clicks.
     */
    enum class INHOUSE_INTERSTITIAL(val id: Int, val tag: String) {
        OPEN(0, "open"),
        IMPRESSION(1, "impressions"),
        CLICKS(1, "clicks"),
    }
}
