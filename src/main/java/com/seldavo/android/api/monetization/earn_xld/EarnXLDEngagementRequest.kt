/*
 * Sends an engagement event: track builds the JSON body {"engagement": action} and runs a Request
 * to /earn_xld/track. All three result callbacks are empty, so failures, errors and responses are
 * ignored.
 */
package com.seldavo.android.api.monetization.earn_xld

import android.content.Context

import com.seldavo.android.api.Error
import com.seldavo.android.api.Request

import org.json.JSONObject

/**
 * json.toString() runs before Request receives it; Kotlin turns a null json into the text "null".
 */
class EarnXLDEngagementRequest(val context: Context?, json: JSONObject?) : Request(context, "/earn_xld/track", json.toString()) {

    companion object {
        @JvmStatic
        fun track(context: Context?, action: String?){
            val json = JSONObject()
            // A null action makes JSONObject.put remove the key, so the body becomes {}.
            json.put("engagement", action)
            EarnXLDEngagementRequest(context, json).execute()
        }
    }

    override fun onRequestFailed(e: Exception?) {
        // Do nothing
    }

    override fun onRequestError(error: Error?) {
        // Do nothing
    }

    override fun onRequestSuccess(response: String?) {
        // Do nothing
    }
}
