/*
 * Bound service that hands clients a Messenger whose messages are delivered to a MsgRequestHandler
 * created with the service.
 */
package com.zenvitec.buzzscreen.bridge;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Messenger;

public class MessengerService extends Service {
    public static final String TAG = MessengerService.class.getSimpleName();

    public MsgRequestHandler requestHandler;
    public Messenger messenger;

    @Override
    public void onCreate() {
        LogHelper.d(TAG, "onCreate");

        // Created in onCreate so the Messenger exists before onBind returns its binder.
        requestHandler = new MsgRequestHandler();
        messenger = new Messenger(requestHandler);

        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogHelper.d(TAG, "onBind");

        // Every bind receives the binder of the same Messenger, so all clients share one handler.
        return messenger.getBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogHelper.d(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        LogHelper.d(TAG, "onDestroy");

        super.onDestroy();
    }
}
