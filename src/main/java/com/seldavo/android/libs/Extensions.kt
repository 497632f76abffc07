/*
 * Adds small view helpers: keyboard hiding that chains from Fragment to Activity to Context, toast
 * shortcuts that forward to ToastManager, and a list update for ListAdapter.
 */
package com.seldavo.android.libs

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

fun Fragment.hideKeyboard() {

    // Does nothing when the fragment has no view or is not attached to an activity.
    view?.let { activity?.hideKeyboard(it) }
}

// hide keyboard
fun Activity.hideKeyboard() {
    val currentFocusedView = currentFocus
    // With no focused view, a newly created View is passed in its place.
    hideKeyboard(currentFocusedView ?: View(this))
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(
        Activity.INPUT_METHOD_SERVICE
    ) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.toast(message: String) {
    ToastManager.show(this, message)
}

fun Fragment.toast(message: String) {
    // The context is null when the fragment is detached, and it is handed to ToastManager as it
    // is.
    ToastManager.show(context, message)
}

fun <T, VH : RecyclerView.ViewHolder> ListAdapter<T, VH>.updateList(list: List<T>?) {
    // clone list if equals to current list otherwise item callback will not execute
    val newList = if (list == this.currentList) list?.toList() else list
    submitList(newList)
}
