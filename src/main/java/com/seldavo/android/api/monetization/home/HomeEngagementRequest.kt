/*
 * Sends an engagement event: track builds {"engagement": action} and runs a Request to
 * /home/track. The three callbacks do nothing, so whatever comes back is dropped, and the caller
 * gets no result.
 */
package com.seldavo.android.api.monetization.home

import android.content.Context

import com.seldavo.android.api.Error
import com.seldavo.android.api.Request

import org.json.JSONException
import org.json.JSONObject

class HomeEngagementRequest(val context: Context?, json: JSONObject?) : Request(context, "/home/track", json.toString()) {

    companion object {
        @JvmStatic
        @Throws(JSONException::class)
        fun track(context: Context?, action: String?){
            val json = JSONObject()
            // With a null action, put removes the key instead of storing it.
            json.put("engagement", action)
            HomeEngagementRequest(context, json).execute()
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
