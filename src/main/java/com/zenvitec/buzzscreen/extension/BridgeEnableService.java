/*
 * Enables this app's bridge components through BuzzScreenHost from inside a short-lived started
 * service, then stops the service. On Android O and later, onCreate first registers a
 * minimum-importance notification channel and puts the service in the foreground with an empty
 * notification from that channel, before any start command is handled. onBind returns null, so the
 * service can be started but not bound.
 */
package com.zenvitec.buzzscreen.extension;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

public class BridgeEnableService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "BuzzScreenBridgeService",
                    "BuzzScreenBridgeService",
                    NotificationManager.IMPORTANCE_MIN);
            channel.setDescription("BuzzScreenBridgeService");
            channel.setShowBadge(false);
            ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
            startForeground(5002, new NotificationCompat.Builder(this, "BuzzScreenBridgeService").build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("BridgeEnableService", "BridgeEnableService onStartCommand");
        BuzzScreenHost.enableBridgeComponents(this);
        // The service stops itself as soon as the enable call returns, so it lasts for a single
        // start command.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
