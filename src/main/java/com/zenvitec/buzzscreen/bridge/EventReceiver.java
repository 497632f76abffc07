/*
 * Receives bridge events sent by the peer app and forwards them to EventHandler. An intent passes
 * only when it has an action and names a component in this app's own package; anything else is
 * logged and dropped. The action is the event name, so an intent without one has nothing to
 * dispatch.
 */
package com.zenvitec.buzzscreen.bridge;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the peer app's events, which EventHandler.postBundle on the peer side addresses to
 * this component by name, and hands them to the listeners registered with EventHandler. The
 * action is the event name and the extras are its data. Intents not addressed to this app's
 * receiver by component are dropped.
 */
public class EventReceiver extends BroadcastReceiver {
    public static final String TAG = EventReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is the event name, so without one there is nothing to dispatch.
        if (intent == null || intent.getAction() == null) {
            return;
        }

        ComponentName target = intent.getComponent();
        // A broadcast matched only by intent filter carries no component and is dropped, so a
        // sender must address this receiver explicitly.
        if (target == null || !context.getPackageName().equals(target.getPackageName())) {
            LogHelper.w(TAG, "ignored event not addressed to this app: " + intent.getAction());
            return;
        }

        LogHelper.d(TAG, "onReceive - " + intent.getAction());
        // Listeners run on the thread onReceive runs on, which for a manifest receiver is the main
        // thread.
        EventHandler.dispatchIntent(intent);
    }
}
