package com.seldavo.android.api.notification;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.libs.URLFormatter;

/**
 * Pings the given host with a "notification_id" query parameter and ignores the reply.
 */
public class GetNotificationOpenedRequest extends Request {

    /**
     * Create a Get Notification Opened Request
     * @param context the app context
     * @param host the request url
     * @param id the notification id
     */
    public GetNotificationOpenedRequest(Context context, String host, long id){
        // host is used as the URL base as given, not a fixed path.
        URLFormatter urlFormatter = new URLFormatter(host);
        urlFormatter.add("notification_id", id);
        setRequest(context, urlFormatter.getUrl());
    }

    @Override
    public void onRequestSuccess(String response) {

    }

    @Override
    public void onRequestError(Error error) {

    }

    @Override
    public void onRequestFailed(Exception e) {

    }
}
