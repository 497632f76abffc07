/*
 * Uploads a selfie and an ID photo to "/kyc/photo" and passes the raw response text to the
 * listener without parsing it.
 */
package com.seldavo.android.api.kyc

import android.content.Context
import android.graphics.Bitmap
import com.seldavo.android.api.Error
import com.seldavo.android.api.Request

/**
 * Both bitmaps are nullable and are passed to Request as they are, selfie first, then the ID
 * photo.
 */
class UploadPhotoRequest(
    val context: Context,
    val selfieBitmap: Bitmap?,
    val validIdBitmap: Bitmap?,
    val listener: Listener
) : Request(context, "/kyc/photo", selfieBitmap, validIdBitmap, true) {

    interface Listener {
        fun onUploadError(error: Error?)
        fun onUploadSuccess(data: String?)
        fun onUploadFailed(exception: Exception?)
    }

    override fun onRequestError(error: Error?) {
        listener.onUploadError(error)
    }

    override fun onRequestSuccess(data: String?) {
        listener.onUploadSuccess(data)
    }

    override fun onRequestFailed(exception: java.lang.Exception?) {
        listener.onUploadFailed(exception)
    }
}
