/*
 * Runs the check-in status fetch and the user check-in, and turns each callback into a DataState
 * on one shared MutableLiveData. dataState exposes that LiveData read-only to observers.
 * checkInRequest emits loading first and then either an Error dialog message or the parsed
 * CheckInResponse. userCheckInRequest emits no loading state. It reports problems as Info dialogs,
 * and on success it sends the parsed response together with a RewardedVideo message. Because both
 * methods write to the same holder, whichever callback runs last sets the value observers see.
 */
package com.seldavo.android.repository.checkin

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.seldavo.android.activities.check_in.state.DailyCheckInViewState
import com.seldavo.android.api.Error
import com.seldavo.android.api.checkin.CheckInRequest
import com.seldavo.android.api.checkin.GetCheckInRequest
import com.seldavo.android.api.response.checkin.CheckInResponse
import com.seldavo.android.libs.DataState
import com.seldavo.android.libs.MessageType
import com.seldavo.android.libs.Response
import com.seldavo.android.libs.StateMessage
import com.seldavo.android.libs.UIComponentType

class DailyCheckInRepositoryImpl constructor(
        val context: Context
) : DailyCheckInRepository {

    private val stateLiveData = MutableLiveData<DataState<DailyCheckInViewState>>()

    override fun checkInRequest() {
        // Set before the request starts, so observers show progress until a callback replaces it.
        stateLiveData.value = DataState.loading(true)
        GetCheckInRequest(context, object : GetCheckInRequest.Listener {
            override fun onGetCheckInRequestFailed(exception: Exception?) {
                // The exception's own message is dropped, so the dialog gets a null message.
                stateLiveData.value = DataState.message(
                        message = StateMessage(
                                response = Response(
                                        message = null,
                                        uiComponentType = UIComponentType.Dialog,
                                        messageType = MessageType.Error
                                )
                        )
                )
            }

            override fun onGetCheckInRequestError(error: Error?) {
                // The message is null when the error itself is null.
                stateLiveData.value = DataState.message(
                        message = StateMessage(
                                response = Response(
                                        message = error?.message,
                                        uiComponentType = UIComponentType.Dialog,
                                        messageType = MessageType.Error
                                )
                        )
                )
            }

            override fun onGetCheckInRequestSuccess(data: String?) {
                // Gson returns null for null input, so checkInResponse can be null and still be
                // wrapped as data.
                val checkInResponse = Gson().fromJson(data, CheckInResponse::class.java)
                // Null is passed as the first view-state field, and the parsed response as the
                // second.
                stateLiveData.value = DataState.data(
                        data = DailyCheckInViewState(
                                null, checkInResponse
                        )
                )
            }
        }).execute()
    }

    override fun dataState(): LiveData<DataState<DailyCheckInViewState>> {
        // The mutable holder is returned typed as LiveData, so callers using this type cannot set
        // values.
        return stateLiveData
    }

    override fun userCheckInRequest() {
        // The request body is the literal empty JSON object.
        CheckInRequest(context, "{}", object : CheckInRequest.Listener{
            override fun onCheckInFailed(exception: Exception?) {
                // Unlike checkInRequest, failures here use MessageType.Info rather than Error.
                stateLiveData.value = DataState.message(
                        message = StateMessage(
                                response = Response(
                                        message = null,
                                        uiComponentType = UIComponentType.Dialog,
                                        messageType = MessageType.Info
                                )
                        )
                )
            }

            override fun onCheckInError(error: Error?) {
                stateLiveData.value = DataState.message(
                        message = StateMessage(
                                response = Response(
                                        message = error?.message,
                                        uiComponentType = UIComponentType.Dialog,
                                        messageType = MessageType.Info
                                )
                        )
                )
            }

            override fun onCheckInSuccess(data: String?) {
                val checkInResponse = Gson().fromJson(data, CheckInResponse::class.java)

                // A single DataState carries both the data and a message that asks the UI for the
                // RewardedVideo component. Only getCheckInResponse is set, and the other
                // view-state fields keep their defaults.
                stateLiveData.value = DataState.data(
                        message = StateMessage(
                                response = Response(
                                        message = null,
                                        uiComponentType = UIComponentType.RewardedVideo,
                                        messageType = MessageType.None
                                )
                        ),
                        data = DailyCheckInViewState(
                                getCheckInResponse = checkInResponse
                        )
                )
            }
        }
        ).execute()
    }
}
