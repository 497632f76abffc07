/*
 * Single-method click callback, contravariant in T so that a listener for a supertype also fits
 * its subtypes.
 */
package com.seldavo.android.libs

fun interface OnItemClickListener<in T> {
    fun onItemClick(result: T)
}
