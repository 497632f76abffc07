/*
 * Lists ten fixed home buttons, each with an id, a lowercase key and a display label.
 */
package com.seldavo.android.libs.constant

enum class StaticButton (val id: Int, val key: String, val buttonName: String) {
    BUY_TOP_UP(1, "buy_top_up", "Buy Top-up"),
    TOP_UP_XLOAD(2, "top_up_xload", "Buy Prepaid Rewards"),
    CHECK_IN(3, "daily_check_in", "Check-In"),
    REFER_FRIENDS(4, "refer_friends", "Refer Friends"),
    REDEEM(5, "redeem", "Redeem"),
    REMITTANCE(6, "remittance", "Remittance"),
    BILLS_PAYMENT(7, "bills_payment", "Bills Payment"),
    SHOP_FOR_LOAD(8, "shop_for_load", "Shop for Load"),
    REWARDS(9, "rewards", "Rewards"),
    MORE(10, "more", "More");

    /**
     * Compares by id only; ids 1 to 10 are all distinct, so this matches only the same constant.
     */
    fun isEqual(staticButton: StaticButton): Boolean {
       return this.id == staticButton.id
    }

    /**
     * String templates yield the key, e.g. REDEEM prints redeem rather than its label.
     */
    override fun toString(): String {
        return key
    }
}
