package com.seldavo.android.api.monetization;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;
import com.seldavo.android.libs.XLog;

import org.json.JSONObject;

/**
 * Posts an engagement name to "/engagement/track"; all outcomes are ignored.
 */
public class TrackEngagementRequest extends Request {

    /**
     * Track User Engagement.
     * @param context the app context
     * @param engagement the engagement
     */
    public TrackEngagementRequest(Context context, String engagement){
        JSONObject jsonObject = new JSONObject();

        // If building the body fails, setRequest is never called and the request stays
        // unconfigured.
        try{
            jsonObject.put("engagement", engagement);
            setRequest(context, "/engagement/track", jsonObject.toString());
        }catch (Exception e){
            XLog.d(TrackEngagementRequest.class, e.toString());
        }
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

    /**
     * Call a Track Engagement Request
     * @param context the app context
     * @param engagement the engagement
     */
    public static void track(Context context, String engagement){
        // Fire-and-forget helper; the caller gets no result back.
        new TrackEngagementRequest(context, engagement).execute();
    }
}
