/*
 * Turns incoming Firebase push messages into notifications that open an activity when tapped, and
 * passes refreshed push tokens on to SaveNotificationToken. onMessageReceived filters each message
 * and builds an Intent from the click action plus one data extra. It wraps that Intent in a
 * PendingIntent whose request code is the number getId reads from the notification tag.
 * showNotification then posts under that same tag and number, so a later message with the same
 * pair replaces the earlier notification.
 */
package com.seldavo.android.notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.seldavo.android.R;
import com.seldavo.android.api.Account;
import com.seldavo.android.libs.Validation;

public class NotificationService extends FirebaseMessagingService {


    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Data-only messages carry no notification part and are dropped, as are messages with no
        // click action or that arrive while the account is logged out.
        if(message.getNotification() == null) return;
        String action = message.getNotification().getClickAction();

        if(Validation.isEmpty(action) || Account.getInstance(this).isLoggedIn() == false) return;

        int id = NotificationService.getId(message.getNotification().getTag());
        Intent intent = new Intent(action);

        // Only one extra is attached: transaction_id wins over url when both keys are present.
        if(message.getData().containsKey("transaction_id")) {
            intent.putExtra("transaction_id", message.getData().get("transaction_id"));
        }
        else if (message.getData().containsKey("url")) {
            intent.putExtra("url", message.getData().get("url"));
        }

        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent with this request code and a
        // matching intent, so a tap delivers the new extras.
        PendingIntent pIntent = PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        showNotification(message.getNotification(), pIntent, id);
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        SaveNotificationToken.save(this, s);
    }


    public void showNotification(RemoteMessage.Notification notification, PendingIntent pendingIntent, int id){
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = getString(R.string.xload_notification_channel);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(notification.getTitle())
                .setContentText(notification.getBody())
                .setAutoCancel(true)
                .setColor(getResources().getColor(R.color.blue))
                .setSound(soundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(channel);
        }

        // Any notification already shown under this tag and id is removed before the new one is
        // posted.
        notificationManager.cancel(notification.getTag(), id);
        notificationManager.notify(notification.getTag(), id, notificationBuilder.build());
    }


    /**
     * Returns the first run of digits in the tag, so "order-12-x34" gives 12. An empty tag gives
     * 0. A tag without digits leaves the pattern unmatched, parsing throws, and the result is 0. A
     * run too big for int wraps, so "3000000000" gives -1294967296.
     */
    public static int getId(String text) {
        try {
            if(Validation.isEmpty(text) == false) {
                String id = text.replaceFirst(".*?(\\d+).*", "$1");
                return (int) Long.parseLong(id);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }
}
