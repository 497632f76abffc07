/*
 * Fetches from an endpoint the caller chooses, parses the body into one NFTModel with Gson, and
 * reports it to a Listener; errors and exceptions go to their own listener methods.
 */
package com.seldavo.android.api.token.xft

import android.content.Context
import com.google.gson.Gson
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request
import com.seldavo.android.ui.view_item_models.nft.NFTModel

/**
 * endpoint is handed to Request unchanged; no path is built here.
 */
class GetOwnedNFTRequest(val context: Context?,
                         val listener: Listener,
                         val endpoint: String) :
    Request(context, endpoint) {
    override fun onRequestError(error: Error?) {
        listener.onGetOwnedNFTError(error)
    }

    override fun onRequestFailed(exception: Exception?) {
        listener.onGetOwnedNFTFailed(exception)
    }

    /**
     * Gson maps the JSON fields onto NFTModel by name, and a new Gson instance is made for each
     * response.
     */
    override fun onRequestSuccess(data: String?) {
        val gson = Gson()
        val nftModel = gson.fromJson(data, NFTModel::class.java)
        listener.onGetOwnedNFTSuccess(nftModel)
    }

    interface Listener {
        fun onGetOwnedNFTSuccess(nftModel: NFTModel)
        fun onGetOwnedNFTError(error: Error?)
        fun onGetOwnedNFTFailed(exception: Exception?)
    }
}
