/*
 * Posts the notification token as JSON to "/notification/save-token" and, on success, passes the
 * "notification_token" read from the response to the listener, if one is set. Server errors and
 * failed calls are ignored.
 */
package com.seldavo.android.api;

import android.content.Context;

import com.seldavo.android.libs.XLog;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveNotificationTokenRequest extends Request {

    public Listener listener;

    public SaveNotificationTokenRequest(Context context, String notificationToken) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("notification_token", notificationToken);

            setRequest(context, "/notification/save-token", jsonObject.toString());

        } catch (JSONException e) {
            // If building the JSON throws, setRequest is never called, so context, endpoint and
            // body stay unset.
            XLog.d(SaveNotificationTokenRequest.class, "createParameter", e);
        }
    }

    @Override
    public void onRequestSuccess(String responseData) {
        if (listener != null) {
            try {
                JSONObject jsonObject = new JSONObject(responseData);
                // A response without the field yields an empty string rather than an exception.
                String notificationToken = jsonObject.optString("notification_token");
                listener.onSaveNotificationTokenSuccess(notificationToken);
            } catch (JSONException e) {
                XLog.d(SaveNotificationTokenRequest.class, "onRequestSuccess", e);
            }
        }
    }

    @Override
    public void onRequestError(Error error) {

    }

    @Override
    public void onRequestFailed(Exception ex) {

    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onSaveNotificationTokenSuccess(String notificationToken);
    }
}
