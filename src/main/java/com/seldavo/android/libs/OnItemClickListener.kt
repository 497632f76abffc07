package com.seldavo.android.libs

/**
 * Generic so each list can hand back its own item type on click.
 */
interface OnItemClickListener<T> {
    fun onItemClick(result: T)
}
