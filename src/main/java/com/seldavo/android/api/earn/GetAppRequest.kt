/*
 * Fetches the apps listed under one key and hands them to Listener. The key is both the path and
 * the response field, so app "gold" requests "/gold" and reads the array stored under "gold". Gson
 * then maps that array to App objects.
 */
package com.seldavo.android.api.earn

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import com.seldavo.android.libs.URLFormatter
import com.seldavo.android.persistence.model.App
import org.json.JSONException
import org.json.JSONObject

class GetAppRequest (
    val context: Context,
    val app: String,
    val listener: Listener
) : Request() {
    interface Listener {
        fun onGetAppRequestError(error: Error?)
        fun onGetAppRequestSuccess(apps: List<App>)
        fun onGetAppRequestFailed(exception: Exception?)
    }

    init {
        setRequest(context, URLFormatter("/$app").url)
    }

    override fun onRequestError(error: Error?) {
        listener.onGetAppRequestError(error)
    }
    override fun onRequestSuccess(data: String?) {
        val response = JSONObject(data)
        // This returns null when the field is missing or is not an array, and that case goes to
        // the failure callback rather than to a success with an empty list.
        val arr = response.optJSONArray(app)
        if (arr == null) {
            listener.onGetAppRequestFailed(JSONException("No array for $app"))
            return
        }
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the List<App> element type, so Gson builds App
        // objects.
        val type = object: TypeToken<List<App>>() { }.type
        val appList = gson.fromJson<List<App>>(arr.toString(), type)
        listener.onGetAppRequestSuccess(appList)
    }

    override fun onRequestFailed(exception: java.lang.Exception?) {
        listener.onGetAppRequestFailed(exception)
    }
}
