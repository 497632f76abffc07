/*
 * Requests "/daily-check-in/conversion", parses the response into a RewardConversion with Gson and
 * hands it to the Listener; errors and exceptions go to the matching listener methods.
 */
package com.seldavo.android.api.token.xld

import android.content.Context
import com.google.gson.Gson
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import com.seldavo.android.api.models.token.RewardConversion

/**
 * Unlike the claim request, only the path is passed to Request, with no body string.
 */
class GetXLDRewardsRequest(val context: Context?,
                           val listener: Listener): Request(context, "/daily-check-in/conversion") {
    override fun onRequestError(error: Error?) {
        listener.onGetXLDRewardError(error)
    }

    override fun onRequestFailed(exception: Exception?) {
        listener.onGetXLDRewardFailed(exception)
    }

    /**
     * data is parsed as a single JSON object, and a body of another shape makes Gson throw.
     */
    override fun onRequestSuccess(data: String?) {
        val gson = Gson()
        val rewardConversion = gson.fromJson(data, RewardConversion::class.java)
        listener.onGetXLDRewardSuccess(rewardConversion)
    }

    interface Listener {
        fun onGetXLDRewardSuccess(rewardConversion: RewardConversion)
        fun onGetXLDRewardError(error: Error?)
        fun onGetXLDRewardFailed(exception: Exception?)
    }

}
