/*
 * Post subclasses Request, passing the endpoint and the JSON object's string form; its three
 * outcome callbacks do nothing, and toList returns null.
 */
package com.seldavo.android.api

import android.content.Context
import org.json.JSONObject

class GenericApiResponse<T> (val key: String) {

    class Post<T> (context: Context, endpoint: String, json: JSONObject) : Request(context, endpoint, json.toString()) {

        fun toList(): List<T>? { return null }

        override fun onRequestError(error: Error?) {}

        override fun onRequestSuccess(data: String?) {}

        override fun onRequestFailed(exception: Exception?) {}

    }

}
