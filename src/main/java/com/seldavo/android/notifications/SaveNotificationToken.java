/*
 * Sends the device's push token to the server for the logged-in account and caches it on the
 * account. The token is either fetched asynchronously first or handed in directly.
 */
package com.seldavo.android.notifications;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.SaveNotificationTokenRequest;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.XLog;

public class SaveNotificationToken {

    public static void save(Context context) {
        // The token arrives on a callback. If the fetch fails, the error is only logged and
        // nothing is sent.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(@NonNull Task<InstanceIdResult> task) {
                if (task.isSuccessful() == true) {
                    save(context, task.getResult().getToken());
                }
                else {
                    XLog.d(SaveNotificationToken.class, "register", task.getException());
                }
            }
        });
    }


    public static void save(Context context, String token) {
        Account account = Account.getInstance(context);

        // The request is skipped while logged out, and when the account already holds this exact
        // token, so an unchanged token is not sent again.
        if(account.isLoggedIn() == false ||
                (Validation.isEmpty(account.getNotificationToken()) == false && account.getNotificationToken().equals(token) == true)) {
            return;
        }

        SaveNotificationTokenRequest request = new SaveNotificationTokenRequest(context, token);
        // The cached token changes only through this listener's value, and the check above
        // compares new tokens against that cached value.
        request.setListener(savedToken -> account.setNotificationToken(savedToken));
        request.execute();
    }

}
