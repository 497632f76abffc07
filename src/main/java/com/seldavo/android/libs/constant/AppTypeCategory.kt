/*
 * Defines three app tiers, each pairing a numeric id with a lowercase tag.
 */
package com.seldavo.android.libs.constant

enum class AppTypeCategory(val id: Int, val tag: String) {
    GOLD(1, "gold"),
    SILVER(2, "silver"),
    BRONZE(3, "bronze");

    /**
     * Linear scan over all tiers with an exact, case-sensitive match, e.g. "silver" gives SILVER
     * and "Silver" gives null; it is called on an existing constant, such as
     * GOLD.getByTag("bronze").
     */
    fun getByTag(tag: String): AppTypeCategory? {
        val map = AppTypeCategory.values()
        for (category in map) {
            if (category.tag == tag) {
                return category
            }
        }
        return null
    }

    /**
     * String templates print the tag, e.g. GOLD prints gold.
     */
    override fun toString(): String {
        return tag
    }
}
