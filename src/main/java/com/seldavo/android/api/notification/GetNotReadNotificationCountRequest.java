/*
 * Asks "/notification/get-number-of-new-notifications" for the unread notification count and
 * reports it as an int. Unlike the list requests, a body that is not valid JSON goes to the
 * failure callback instead of being reported as a success. setListener must be set before the
 * request completes.
 */
package com.seldavo.android.api.notification;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNotReadNotificationCountRequest extends Request {

    /**
     * Get Not Read Notification Count request event listener
     */
    public interface Listener{
        void onGetNotReadNotificationCountSuccess(int count);

        void onGetNotReadNotificationCountFailed(Exception e);

        void onGetNotReadNotificationCountError(Error error);
    }

    public Listener listener;

    /**
     * Create the request
     * @param context the app context
     */
    public GetNotReadNotificationCountRequest(Context context){
        super(context, "/notification/get-number-of-new-notifications");
    }

    /**
     * Set the listener of the event
     * @param listener the listener
     */
    public void setListener(Listener listener){
        this.listener = listener;
    }

    @Override
    public void onRequestError(Error error) {
        listener.onGetNotReadNotificationCountError(error);
    }

    @Override
    public void onRequestFailed(Exception e) {
        listener.onGetNotReadNotificationCountFailed(e);
    }

    @Override
    public void onRequestSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optInt yields 0 when the key is missing or not numeric, and org.json converts
            // numeric strings, so "4" becomes 4. A reply without the key therefore reads as zero
            // unread.
            int count = jsonObject.optInt("number_of_new_notifications");
            listener.onGetNotReadNotificationCountSuccess(count);
        } catch (JSONException e) {
            onRequestFailed(e);
        }
    }
}
