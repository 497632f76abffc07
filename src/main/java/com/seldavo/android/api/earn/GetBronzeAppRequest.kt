/*
 * Fetches the "bronze" array from "/bronze" and hands the listener its entries as plain strings,
 * in response order.
 */
package com.seldavo.android.api.earn

import android.content.Context
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import com.seldavo.android.libs.URLFormatter
import org.json.JSONObject

class GetBronzeAppRequest (
    val context: Context,
    val listener: Listener
) : Request() {
    interface Listener {
        fun onGetAppRequestError(error: Error?)
        fun onGetAppRequestSuccess(appKeys: List<String>)
        fun onGetAppRequestFailed(exception: Exception?)
    }

    init {
        setRequest(context, URLFormatter("/bronze").url)
    }

    override fun onRequestError(error: Error?) {
        listener.onGetAppRequestError(error)
    }
    override fun onRequestSuccess(data: String?) {
        val res = JSONObject(data)
        // A fresh list is filled on each response, so an empty array reaches the listener as an
        // empty list.
        val appKeys = ArrayList<String>()
        val jsonArray = res.optJSONArray("bronze")
        val length = jsonArray.length()
        for (i in 0 until length) {
            // optString turns non-string entries into text, so the number 5 becomes "5".
            val key = jsonArray.optString(i)
            appKeys.add(key)
        }
        listener.onGetAppRequestSuccess(appKeys)
    }

    override fun onRequestFailed(exception: java.lang.Exception?) {
        listener.onGetAppRequestFailed(exception)
    }
}
