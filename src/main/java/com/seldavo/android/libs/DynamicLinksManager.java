/*
 * Reads the Firebase Dynamic Link carried by an Intent and acts on one query parameter of its URL.
 * Each of the three methods starts its own lookup. Each registers a success listener bound to the
 * LoginActivity, so the callback follows that activity's lifecycle. Failed lookups have no
 * listener and are ignored. The password-reset and referral checks act only when no account is
 * logged in, while the article check acts regardless.
 */
package com.seldavo.android.libs;

import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.authentication.LoginActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.libs.shared_pref.ApplicationSharedPreference;

public class DynamicLinksManager {

    /**
     * An auth_key parameter that is present and not empty opens the change-password screen with
     * that key.
     */
    public static void checkForgotPassword(Intent intent, final LoginActivity activity) {

        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(activity,
                new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // A null result means the Intent carried no dynamic link.
                        if (pendingDynamicLinkData != null) {
                            if(!Account.getInstance(activity).isLoggedIn()) {
                                String authKey = pendingDynamicLinkData.getLink().getQueryParameter("auth_key");
                                if (!Validation.isEmpty(authKey)) {
                                    Activities.openChangePassword(activity, authKey);
                                }
                            }
                        }
                    }
                });

    }

    /**
     * An article parameter opens that value in the browser; unlike the other checks, this one also
     * guards against a null link.
     */
    public static void checkArticle(Intent intent, final LoginActivity activity) {

        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(activity,
                new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null) {
                            String article = pendingDynamicLinkData.getLink().getQueryParameter("article");
                            if(!Validation.isEmpty(article)) {
                                Activities.openBrowser(activity, article);
                            }
                        }
                    }
                });

    }

    /**
     * A non-empty referral_code parameter is persisted in the application shared preferences.
     */
    public static void checkReferral(Intent intent, final LoginActivity activity) {

        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(intent)
                .addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        if (pendingDynamicLinkData != null) {
                            if(!Account.getInstance(activity).isLoggedIn()) {
                                String referralCode = pendingDynamicLinkData.getLink().getQueryParameter("referral_code");
                                if(!Validation.isEmpty(referralCode)) {
                                    ApplicationSharedPreference.getInstance(activity).saveReferralCode(referralCode);
                                }
                            }
                        }
                    }
                });

    }

}
