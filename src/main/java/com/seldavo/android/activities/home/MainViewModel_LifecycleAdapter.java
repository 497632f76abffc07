/*
 * Routes lifecycle events from an observed owner to MainViewModel: only ON_DESTROY reaches its
 * onDestroy, and calls flagged onAny are ignored.
 */
package com.seldavo.android.activities.home;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class MainViewModel_LifecycleAdapter implements GeneratedAdapter {
    public final MainViewModel mObj;

    public MainViewModel_LifecycleAdapter(MainViewModel obj) {
        mObj = obj;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            // With no logger the call always happens; with a logger it happens only if the logger
            // approves this method name and call type.
            if (!hasLogger || logger.approveCall("onDestroy", 1)) {
                mObj.onDestroy();
            }
            return;
        }
    }
}
