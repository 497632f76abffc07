/*
 * Holds one outgoing request: a code that selects the receiving Responder and matches the reply,
 * an optional Bundle payload, and an optional listener that MsgSender calls with a response Bundle
 * or a FailReason, skipping it when null.
 */
package com.zenvitec.buzzscreen.bridge;

import android.os.Bundle;

public class Request {
    public enum FailReason {
        SERVICE_NOT_CONNECTED, TEMPORARILY_DISCONNECTED, REQUEST_TIMEOUT, UNKNOWN_REQUEST, NOT_ACCEPTABLE;
    }

    public interface OnResponseListener {

        void onResponse(Bundle resultData);

        void onFail(FailReason reason);
    }

    public int code;
    public Bundle data;
    public OnResponseListener listener;

    public Request(int code, Bundle data, OnResponseListener listener) {
        this.code = code;
        this.data = data;
        this.listener = listener;
    }

    public int getCode() {
        return code;
    }

    public Bundle getData() {
        return data;
    }

    public OnResponseListener getListener() {
        return listener;
    }
}
