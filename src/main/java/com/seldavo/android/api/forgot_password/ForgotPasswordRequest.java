/*
 * Sends the caller's JSON to "/user/forgot-password" through the Request base class and turns the
 * base callbacks into Listener calls. On success the response body is ignored and only the fact of
 * success is reported. setListener must run before the request completes, because each callback
 * dereferences listener without a null check.
 */
package com.seldavo.android.api.forgot_password;

import android.content.Context;

import com.seldavo.android.api.Error;
import com.seldavo.android.api.Request;

import org.json.JSONObject;

/**
 * Posts the given JSON to "/user/forgot-password" and reports the outcome to the listener passed
 * to setListener.
 */
public class ForgotPasswordRequest extends Request {

    public interface Listener{
        void onForgotPasswordRequestSuccess();

        void onForgotPasswordRequestFailed(Exception e);

        void onForgotPasswordRequestError(Error error);
    }

    public Listener listener;

    public ForgotPasswordRequest(Context context, JSONObject jsonObject){
        // The JSON is turned into text here, so changes made to jsonObject after construction are
        // not sent.
        super(context, "/user/forgot-password", jsonObject.toString());
    }

    public void setListener(Listener listener){
        this.listener = listener;
    }

    @Override
    public void onRequestError(Error error) {
        listener.onForgotPasswordRequestError(error);
    }

    @Override
    public void onRequestFailed(Exception e) {
        listener.onForgotPasswordRequestFailed(e);
    }

    @Override
    public void onRequestSuccess(String response) {
        listener.onForgotPasswordRequestSuccess();
    }
}
