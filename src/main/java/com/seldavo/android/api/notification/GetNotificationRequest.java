/*
 * Loads one page of notifications from "/notification/get-notifications", starting at the given
 * offset, and reports them as NotificationEntry objects. The constructor puts the offset into the
 * URL and registers it via setRequest. onRequestSuccess parses each reply into a fresh list and
 * passes it to the listener, which must be set before completion.
 */
package com.seldavo.android.api.notification;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.database.entities.NotificationEntry;
import com.seldavo.android.libs.URLFormatter;
import com.seldavo.android.libs.XLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNotificationRequest extends Request {

    /**
     * Get notification request event listener
     */
    public interface Listener{
        void onGetNotificationSuccess(List<NotificationEntry> notificationEntryList);

        void onGetNotificationFailed(Exception e);

        void onGetNotificationError(Error error);
    }

    public Listener listener;

    /**
     * Create a get notification request
     * @param context the app context
     * @param offset the list offset
     */
    public GetNotificationRequest(Context context, int offset){
        URLFormatter urlFormatter = new URLFormatter("/notification/get-notifications");
        urlFormatter.add("offset", offset);
        setRequest(context, urlFormatter.getUrl());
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
        listener.onGetNotificationError(error);
    }

    @Override
    public void onRequestFailed(Exception e) {
        listener.onGetNotificationFailed(e);
    }

    @Override
    public void onRequestSuccess(String response) {
        // The list is local to each response, so repeated calls do not add up entries.
        List<NotificationEntry> entries = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONArray throws when "notifications" is missing or is not an array. The catch
            // below then logs the problem, and an empty list is reported as a success.
            JSONArray jsonNotificationArray = jsonObject.getJSONArray("notifications");

            for(int i=0; i<jsonNotificationArray.length(); i++) {
                // getJSONObject throws on an element that is not an object, which ends the loop.
                // With three elements where the second is not an object, only the first entry is
                // delivered.
                entries.add(new NotificationEntry(jsonNotificationArray.getJSONObject(i)));
            }
        }catch (JSONException e){
            XLog.d(NotificationEntry.class, "toList", e.getMessage());
        }

        listener.onGetNotificationSuccess(entries);
    }
}
