/*
 * Asks "/user/get-referral-code" for the user's referral code, and passes setRequest no parameters
 * or body. A success body is parsed by Gson into ReferralCodeResponse, and the whole object goes
 * to the listener. Errors and failures are passed on as they arrive.
 */
package com.seldavo.android.api.referral_code;

import android.content.Context;

import com.google.gson.Gson;
import com.seldavo.android.api.Request;
import com.seldavo.android.api.response.ReferralCodeResponse;

public class GetReferralCodeRequest extends Request {

    public interface Listener {
        public void onReferralCodeRequestSuccess(ReferralCodeResponse response);
        public void onReferralCodeRequestError(com.seldavo.android.api.Error error);
        public void onReferralCodeRequestFailed(Exception e);
    }

    /**
     * Must be set through setListener before any callback runs, because none of them checks it for
     * null.
     */
    public Listener listener;

    public GetReferralCodeRequest(Context context) {
        setRequest(context, "/user/get-referral-code");
    }

    @Override
    public void onRequestError(com.seldavo.android.api.Error error) {
        listener.onReferralCodeRequestError(error);
    }

    @Override
    public void onRequestFailed(Exception e) {
        listener.onReferralCodeRequestFailed(e);
    }

    @Override
    public void onRequestSuccess(String result) {
        ReferralCodeResponse response = new Gson().fromJson(result, ReferralCodeResponse.class);
        listener.onReferralCodeRequestSuccess(response);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
