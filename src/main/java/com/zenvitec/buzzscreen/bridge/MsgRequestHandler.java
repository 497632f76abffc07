/*
 * Answers requests that arrive over a Messenger. The message's what code picks a Responder from a
 * static registry, the Responder's Bundle becomes the reply data, and the reply goes to the
 * sender's replyTo under the same code. When no Responder takes the code, or the Responder's
 * result sets the listener-not-found key, the reply carries bit 0x01 in arg1 and null data.
 * handleData is also called directly to dispatch requests that MsgSender.CryptoManager has
 * decrypted.
 */
package com.zenvitec.buzzscreen.bridge;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public class MsgRequestHandler extends Handler {
    public static final String TAG = MsgRequestHandler.class.getSimpleName();

    /**
     * Shared by every instance and by the static handleData; registering a second Responder for a
     * code replaces the first.
     */
    public static final Map<Integer, Responder> responders = new HashMap<>();

    public static void addResponder(int requestCode, Responder responder) {
        responders.put(requestCode, responder);
    }

    public interface Responder {
        Bundle respond(Bundle bundle);
    }

    @Override
    public void handleMessage(Message msg) {
        LogHelper.d(TAG, "handleMessage");

        final int code = msg.what;

        Bundle data = null;

        Message message = Message.obtain(null, code);

        try {
            data = handleData(code, msg.getData());
        } catch (ListenerNotFoundException e) {
            message.arg1 |= 0x01;
        }

        message.setData(data);

        try {
            msg.replyTo.send(message);
        } catch (RemoteException e) {
            LogHelper.e(TAG, "RemoteException");
            e.printStackTrace();
        }
    }

    public static Bundle handleData(int code, Bundle data) throws ListenerNotFoundException {

        Responder responder = responders.get(code);
        if (responder == null) {
            throw new ListenerNotFoundException("There is no listener accepts this request code: " + code);
        }

        Bundle response = responder.respond(data);

        if (response != null && response.getBoolean("KEY_LISTENER_NOT_FOUND_EXCEPTION_DETECTED", false)) {
            throw new ListenerNotFoundException("There is no listener accepts this request code: " + code);
        }

        return response;
    }

    public static class ListenerNotFoundException extends Exception {
        public ListenerNotFoundException(String msg) {
            super(msg);
        }
    }
}
