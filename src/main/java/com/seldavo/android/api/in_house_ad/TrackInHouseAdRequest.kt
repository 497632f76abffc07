/*
 * Sends the given JSON, serialized to text, to a fixed absolute tracking address and passes each
 * outcome to TrackInHouseAdListener.
 */
package com.seldavo.android.api.in_house_ad

import android.content.Context
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import org.json.JSONObject

class TrackInHouseAdRequest (
    context: Context,
    jsonObject: JSONObject?,
    val listener: TrackInHouseAdListener
) :
    Request(context, "https://in-house-ads.example/api/inhouse-ad/track", jsonObject.toString()) {

    override fun onRequestError(error: Error?) {
        listener.onTrackInHouseError(error)
    }

    /**
     * The response body is ignored, so success only means that the call completed without error.
     */
    override fun onRequestSuccess(data: String?) {
        listener.onTrackInHouseSuccess()
    }

    override fun onRequestFailed(exception: java.lang.Exception?) {
        listener.onTrackInHouseFailed(exception)
    }
}
