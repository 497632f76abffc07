/*
 * Pairs one InHouseContent item with a mutable visibility flag.
 */
package com.seldavo.android.monetization.in_house

data class AdContent(val inHouseContent: InHouseContent, var visibility: Boolean)
