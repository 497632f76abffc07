/*
 * Sends the device token as the request body to "/user/log-out" and reports whether the reply says
 * the user is logged out. Errors and failures are logged through XLog and then passed to the
 * listener's onNotificationToken callbacks. setListener must be called first.
 */
package com.seldavo.android.api.notification;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.libs.XLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutUserRequest extends Request {

    /**
     * Log out user
     */
    public interface Listener {
        void onLogoutUser(boolean success);

        void onNotificationTokenFailed(Exception e);

        void onNotificationTokenError(Error error);
    }

    public Listener listener;

    /**
     * Create a logout user request
     * @param context the app context
     * @param device_token the request body
     */
    public LogoutUserRequest(Context context, String device_token) {
        super(context, "/user/log-out", device_token);
    }

    /**
     * Set the listener of the event
     * @param listener the listener
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onRequestError(Error error) {
        XLog.d(LogoutUserRequest.class, "onRequestError", error.getMessage());
        listener.onNotificationTokenError(error);
    }

    @Override
    public void onRequestFailed(Exception e) {
        XLog.d(LogoutUserRequest.class, "onRequestFailed", e.getMessage());
        listener.onNotificationTokenFailed(e);
    }

    @Override
    public void onRequestSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // optBoolean gives false when "logged_out" is missing or not a boolean, and the string
            // "true" counts as true. An empty object therefore reads as not logged out.
            boolean success = jsonObject.optBoolean("logged_out");
            listener.onLogoutUser(success);
        } catch (JSONException e) {
            // Invalid JSON goes through onRequestFailed, so it is logged and reaches
            // onNotificationTokenFailed like any other failure.
            onRequestFailed(e);
        }
    }
}
