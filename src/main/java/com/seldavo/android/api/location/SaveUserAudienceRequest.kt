/*
 * Sends the given JSON object, turned into a string body, to the "/user" path. A successful reply
 * is only printed to standard output, and the error and failure callbacks do nothing, so callers
 * get no result back.
 */
package com.seldavo.android.api.location

import android.content.Context
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import org.json.JSONObject

class SaveUserAudienceRequest(context: Context, jsonObject: JSONObject)  : Request(context, "/user", jsonObject.toString()) {
        override fun onRequestSuccess(data: String?) {
            System.out.println("DEBUG:: saveUserAudience = $data")
        }

        override fun onRequestError(error: Error?) {
          
        }

        override fun onRequestFailed(exception: Exception?) {

        }


        interface Listener{
            fun onSaveUserSuccess()
            fun onSaveUserError(error: Error?)
            fun onSaveUserFailed(exception: Exception?)
        }
    }
