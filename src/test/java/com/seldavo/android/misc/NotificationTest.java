/*
 * Tests push messages and the notification inbox against the test backend. push builds a
 * RemoteMessage, and NotificationService is fed it directly; the shadow NotificationManager then
 * shows what was posted and which intent each notification opens. Those intents are resolved
 * through the package manager and started as real screens. The inbox tests open
 * NotificationActivity, tap or refresh it, and read the server's state back through fetchInbox,
 * which runs the app's own request.
 */
package com.seldavo.android.misc;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.seldavo.android.Session;
import com.seldavo.android.Backend;
import com.seldavo.android.R;
import com.seldavo.android.activities.WebContentActivity;
import com.seldavo.android.activities.notification.NotificationActivity;
import com.seldavo.android.activities.transaction.TransactionDetailsActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.Error;
import com.seldavo.android.api.entities.NotificationType;
import com.seldavo.android.api.notification.GetNotificationRequest;
import com.seldavo.android.database.entities.NotificationEntry;
import com.seldavo.android.notifications.NotificationService;
import com.seldavo.backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.seldavo.android.Session.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = MiscUser.start();
        backend = Backend.get();
    }

    /** A message as FCM hands it to the service: the notification part and the data part. */
    private static RemoteMessage push(String clickAction, String tag, String... data) {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.e", "1");
        bundle.putString("gcm.n.title", "Voucher claimed");
        bundle.putString("gcm.n.body", "You received 3 Prepaid Rewards.");
        if (clickAction != null) bundle.putString("gcm.n.click_action", clickAction);
        bundle.putString("gcm.n.tag", tag);
        for (int i = 0; i < data.length; i += 2) bundle.putString(data[i], data[i + 1]);
        return new RemoteMessage(bundle);
    }

    private org.robolectric.shadows.ShadowNotificationManager manager() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private List<Notification> posted() {
        return manager().getAllNotifications();
    }

    /**
     * The intent saved inside the notification's PendingIntent, that is, what a tap would start.
     */
    private static Intent contentIntent(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    /** A new token is saved on the server; a pushed message posts a notification opening its target. */
    @Test
    public void pushedMessageOpensItsTransaction() throws Exception {
        MiscUser user = MiscUser.loggedIn(app, true);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onNewToken("fcm-token-1");
        // The token must reach the account store before a message is sent.
        await("token saved", () -> "fcm-token-1".equals(Account.getInstance(app).getNotificationToken()));

        // credit returns the transaction id that the pushed data carries.
        long txn = backend.credit(user.email, 3, BackendServer.T_VOUCHER_CLAIM, "Misc Partner");
        service.onMessageReceived(push(NotificationType.CLAIM_VOUCHER.clickUrl, "claim_voucher-" + txn,
                "transaction_id", String.valueOf(txn)));
        assertEquals(1, posted().size());
        Intent open = contentIntent(posted().get(0));
        assertEquals(String.valueOf(txn), open.getStringExtra("transaction_id"));
        // The intent is resolved by the package manager, so the manifest must route it to the
        // details screen.
        ResolveInfo target = app.getPackageManager().resolveActivity(open, 0);
        assertNotNull("no screen handles " + open.getAction(), target);
        assertEquals(TransactionDetailsActivity.class.getName(), target.activityInfo.name);

        // The resolved class is set explicitly, since a Robolectric controller builds the activity
        // from a concrete class.
        TransactionDetailsActivity details = Robolectric.buildActivity(TransactionDetailsActivity.class,
                new Intent(open).setClassName(app, target.activityInfo.name)).setup().get();
        await("transaction shown", () -> details.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE);
    }

    /**
     * The target from click_action: without one, or logged out, nothing is posted; a transaction
     * id wins over a url; the id comes from the first digits of the tag; a url opens the web page.
     */
    @Test
    public void targetFromClickAction() throws Exception {
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        service.onMessageReceived(push(NotificationType.FACEBOOK.clickUrl, "facebook-7", "url", "https://example.org/a"));
        // Nothing is posted while no one is logged in, even with a valid click_action.
        assertEquals("logged out", 0, posted().size());

        MiscUser.loggedIn(app, true);
        service.onMessageReceived(push(null, "facebook-7", "url", "https://example.org/a"));
        assertEquals("no click_action", 0, posted().size());

        service.onMessageReceived(push(NotificationType.CLAIM_VOUCHER.clickUrl, "order-42-x7",
                "transaction_id", "42", "url", "https://example.org/b"));
        // The notification id comes from the first run of digits in the tag: "order-42-x7" gives
        // 42, and the later 7 is ignored.
        Notification order = manager().getNotification("order-42-x7", 42);
        assertNotNull("id from the tag's digits", order);
        assertEquals("42", contentIntent(order).getStringExtra("transaction_id"));
        // With both a transaction id and a url in the data, only the transaction id goes into the
        // intent.
        assertEquals(null, contentIntent(order).getStringExtra("url"));

        // A page on the test backend, so the web screen can load it.
        String url = Backend.get().getBaseUrl() + "/faqs.html";
        service.onMessageReceived(push(NotificationType.FACEBOOK.clickUrl, "facebook-7", "url", url));
        // The tag "facebook-7" gives id 7 by the same rule.
        Intent open = contentIntent(manager().getNotification("facebook-7", 7));
        assertEquals(url, open.getStringExtra("url"));
        ResolveInfo target = app.getPackageManager().resolveActivity(open, 0);
        assertNotNull("no screen handles " + open.getAction(), target);
        WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class,
                new Intent(open).setClassName(app, target.activityInfo.name)).setup().get();
        // The web screen must load exactly the pushed url.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv_terms_and_service)).getLastLoadedUrl());
    }

    /** A message with only a data part posts nothing. */
    @Test
    public void dataOnlyMessagePostsNothing() throws Exception {
        MiscUser.loggedIn(app, true);
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        Bundle data = new Bundle();
        data.putString("transaction_id", "42");
        // A bundle without any notification keys, so the message has only a data part.
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, posted().size());
    }

    /** The first page of the inbox as the server lists it, through the app's request. */
    private List<NotificationEntry> fetchInbox() {
        AtomicReference<Object> result = new AtomicReference<>();
        GetNotificationRequest request = new GetNotificationRequest(app, 0);
        request.setListener(new GetNotificationRequest.Listener() {
            public void onGetNotificationSuccess(List<NotificationEntry> results) { result.set(results); }
            public void onGetNotificationFailed(Exception error) { result.set(error); }
            public void onGetNotificationError(Error error) { result.set(error); }
        });
        request.execute();
        await("inbox page", () -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof List);
        @SuppressWarnings("unchecked")
        List<NotificationEntry> entries = (List<NotificationEntry>) result.get();
        return entries;
    }

    /** The inbox lists the server's messages; a tap marks it opened there and opens its transaction. */
    @Test
    public void inboxListsAndMarksOpened() throws Exception {
        MiscUser user = MiscUser.loggedIn(app, true);
        long txn = backend.credit(user.email, 4, BackendServer.T_VOUCHER_CLAIM, "Misc Partner");
        backend.sendNotification(user.email, "claim_voucher", "Inbox title", "Inbox body", txn);
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();
        RecyclerView list = inbox.findViewById(R.id.rv_notification);
        // Waiting for laid-out children as well as adapter items makes sure getChildAt(0) exists
        // for the tap.
        await("inbox", () -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        assertTrue(Session.text(list).contains("Inbox title"));

        list.getChildAt(0).performClick();
        // The tap must start the details screen with the notification's transaction id.
        Intent next = shadowOf(inbox).getNextStartedActivity();
        assertEquals(TransactionDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(txn), next.getStringExtra("transaction_id"));

        // Each poll runs a new request, so this waits until the server reports the first entry as
        // read.
        await("opened on the server", () -> fetchInbox().get(0).getIsRead());
    }

    /** Pull to refresh asks for the first page again: a message added on the server since shows. */
    @Test
    public void refreshShowsNewNotification() throws Exception {
        MiscUser user = MiscUser.loggedIn(app, true);
        backend.sendNotification(user.email, "claim_voucher", "First title", "Body", 0);
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();
        RecyclerView list = inbox.findViewById(R.id.rv_notification);
        // Waiting for isLoadFinished makes sure the refresh below is not absorbed by the initial
        // load.
        await("inbox", () -> Session.text(list).contains("First title") && inbox.isLoadFinished());
        backend.sendNotification(user.email, "claim_voucher", "Second title", "Body", 0);
        inbox.onRefresh();
        await("new notification", () -> Session.text(list).contains("Second title"));
    }

    /** Pull to refresh while a later page still loads: the first page shows, with a message added since. */
    @Test
    public void refreshDuringNextPageShowsFirstPage() throws Exception {
        MiscUser user = MiscUser.loggedIn(app, true);
        // 35 entries one second apart, enough for a first page of at least 10 and a later page
        // still to load.
        for (int i = 1; i <= 35; i++) {
            backend.advanceClock(1000);   // entries with the same timestamp count as one
            backend.sendNotification(user.email, "claim_voucher", "Title " + i, "Body", 0);
        }
        NotificationActivity inbox = Robolectric.buildActivity(NotificationActivity.class,
                new Intent(app, NotificationActivity.class)).setup().get();
        RecyclerView list = inbox.findViewById(R.id.rv_notification);
        await("first page", () -> list.getAdapter().getItemCount() >= 10 && inbox.isLoadFinished());
        backend.advanceClock(1000);
        backend.sendNotification(user.email, "claim_voucher", "Newest title", "Body", 0);
        // Scrolling to the bottom starts loading the next page; the assertion confirms it is in
        // flight with a nonzero offset before the refresh.
        list.scrollBy(0, 100_000);
        assertTrue("next page loading", !inbox.isLoadFinished() && inbox.offset > 0);
        inbox.onRefresh();
        // After the refresh the list starts from the first page, with the entry added since at
        // index 0.
        await("first page again", () -> inbox.isLoadFinished() && "Newest title".equals(inbox.notificationAdapter.get(0).getTitle()));
    }
}
