/*
 * Runs the Prepaid Rewards transfer screens end to end under Robolectric, against the in-process
 * backend that Backend.get() returns: the hub, the send form, the confirmation, the success screen
 * and the receive screen. Each test logs in a new account, gives it a balance with backend.credit,
 * and then builds each next activity from the Intent the previous screen started, so extras such
 * as "wallet" carry through as they would in the app. The tests check both what the screens show
 * and the balances the server keeps. Session.await waits for the app's asynchronous requests
 * before a test checks their results.
 */
package com.seldavo.android.wallet;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seldavo.android.Backend;
import com.seldavo.android.Host;
import com.seldavo.android.R;
import com.seldavo.android.activities.home.MainHomeActivity;
import com.seldavo.android.activities.transfer.ReceiveXLDActivity;
import com.seldavo.android.activities.transfer.SendXLDActivity;
import com.seldavo.android.activities.transfer.SendXLDConfirmationActivity;
import com.seldavo.android.activities.transfer.SendXLDSuccessActivity;
import com.seldavo.android.activities.transfer.TransferXLDActivity;
import com.seldavo.android.api.entities.Wallet;
import com.seldavo.android.api.wallet.WalletToWalletRequest;
import com.seldavo.android.database.manager.TransferXLDTransactionManager;
import com.seldavo.android.Session;
import com.seldavo.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransferTest {
    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        // Runs before every test. Each test makes its own accounts with Session.newEmail, so the
        // balances it asserts come only from its own credits and transfers.
        app = Host.start();
        backend = Backend.get();
    }

    /** The hub as the wallet card's Transfer button opens it: the cached balance goes with it. */
    private TransferXLDActivity openHub(double cachedBalance) {
        // The cached balance goes into the "wallet" extra. The tests pass 0, so any other balance
        // seen later must have come from the server.
        Wallet wallet = new Wallet();
        wallet.setXLD(cachedBalance);
        Intent intent = new Intent(app, TransferXLDActivity.class).putExtra("wallet", wallet);
        return Session.open(TransferXLDActivity.class, intent, R.id.send);
    }

    /**
     * Throws ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Hub, Send, amount and email, confirmation, success; both balances move on the server. */
    @Test
    public void sendPrepaidRewardsToEmail() {
        String email = Session.newEmail();
        Session.login(app, email);
        // The sender gets 150 with no transfer yet, so the balances asserted after the send show
        // exactly what moved.
        backend.credit(email, 150, BackendServer.T_REFERRAL_REWARD, "Test");
        String to = Session.newEmail();
        // The recipient must exist on the server, or the transfer has no destination account.
        Session.register(app, to);

        TransferXLDActivity hub = openHub(0);
        hub.findViewById(R.id.send).performClick();
        Intent intent = Session.next(hub, SendXLDActivity.class);
        // The hub was opened with a cached 0, yet Send receives 150. This shows the hub replaced
        // the cached value with the server's balance before passing the wallet on.
        assertEquals(150, ((Wallet) intent.getSerializableExtra("wallet")).getXLD(), 0.001);

        SendXLDActivity send = Robolectric.buildActivity(SendXLDActivity.class, intent).setup().get();
        type(send, R.id.amount, "40");
        type(send, R.id.email, to);
        send.findViewById(R.id.next).performClick();
        intent = Session.next(send, SendXLDConfirmationActivity.class);

        SendXLDConfirmationActivity confirm =
                Robolectric.buildActivity(SendXLDConfirmationActivity.class, intent).setup().get();
        assertEquals(to, ((TextView) confirm.findViewById(R.id.email)).getText().toString());
        confirm.findViewById(R.id.send).performClick();
        // The send request finishes asynchronously. Peeking leaves the started Intent in the
        // queue, so Session.next can still take it on the next line.
        Session.await(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        intent = Session.next(confirm, SendXLDSuccessActivity.class);
        // The sender has 150 − 40 = 110 left and the recipient has the 40 sent.
        assertEquals(110, backend.prepaidRewards(email), 0.001);
        assertEquals(40, backend.prepaidRewards(to), 0.001);

        SendXLDSuccessActivity success = Robolectric.buildActivity(SendXLDSuccessActivity.class, intent).setup().get();
        assertTrue(Session.text(success.getWindow().getDecorView()).contains(to));
        // Okay leads back to home, not back through the transfer screens.
        success.findViewById(R.id.okay).performClick();
        Session.next(success, MainHomeActivity.class);
    }

    /** Amount checks before a send, and a send the server refuses: no confirmation, no balance moved. */
    @Test
    public void sendChecks() {
        String email = Session.newEmail();
        Session.login(app, email);
        backend.credit(email, 50, BackendServer.T_REFERRAL_REWARD, "Test");
        Wallet low = new Wallet();
        // This Wallet goes straight to SendXLDActivity without the hub, so the screen checks
        // against this cached 50.
        low.setXLD(50);
        SendXLDActivity send = Robolectric.buildActivity(SendXLDActivity.class,
                new Intent(app, SendXLDActivity.class).putExtra("wallet", low)).setup().get();
        // With both fields empty, the amount check comes first.
        send.findViewById(R.id.next).performClick();
        assertTrue(Session.dialogText().contains(app.getString(R.string.please_set_the_amount)));
        type(send, R.id.amount, "10");
        type(send, R.id.email, Session.newEmail());
        send.findViewById(R.id.next).performClick();
        // The message argument prints the dialog text if the assertion fails. With only 50
        // available, the screen refuses before any confirmation.
        assertTrue(Session.dialogText(), Session.dialogText().contains("100"));   // the sign-up reward minimum
        assertNull(shadowOf(send).getNextStartedActivity());

        // The server now holds 50 + 100 = 150, which matches the cached balance of the new screen.
        backend.credit(email, 100, BackendServer.T_REFERRAL_REWARD, "Test");
        Wallet enough = new Wallet();
        enough.setXLD(150);
        send = Robolectric.buildActivity(SendXLDActivity.class,
                new Intent(app, SendXLDActivity.class).putExtra("wallet", enough)).setup().get();
        type(send, R.id.amount, "10");
        // The amount is valid here, so only the email check can stop the send.
        type(send, R.id.email, "not-an-email");
        send.findViewById(R.id.next).performClick();
        assertTrue(Session.dialogText().contains(app.getString(R.string.email_is_not_valid)));
        assertNull(shadowOf(send).getNextStartedActivity());

        // More than the balance passes the screen's checks; the server refuses it on confirmation.
        String to = Session.newEmail();
        Session.register(app, to);
        // This reuses the same screen: the bad address typed earlier is replaced, and 500 is more
        // than the 150 held.
        type(send, R.id.amount, "500");
        type(send, R.id.email, to);
        send.findViewById(R.id.next).performClick();
        Intent intent = Session.next(send, SendXLDConfirmationActivity.class);
        SendXLDConfirmationActivity confirm =
                Robolectric.buildActivity(SendXLDConfirmationActivity.class, intent).setup().get();
        confirm.findViewById(R.id.send).performClick();
        // The refusal arrives as a dialog once the server answers, so the test waits for its text.
        Session.await(() -> Session.dialogText().contains("Insufficient"));
        assertNull(shadowOf(confirm).getNextStartedActivity());
        // The balance is still 50 + 100 = 150, so the refused send moved nothing.
        assertEquals(150, backend.prepaidRewards(email), 0.001);
    }

    /** The hub pages the transfer history from the server and caches the first page. */
    @Test
    public void transferHubPages() {
        String email = Session.newEmail();
        Session.login(app, email);
        backend.credit(email, 200, BackendServer.T_REFERRAL_REWARD, "Test");
        String to = Session.newEmail();
        Session.register(app, to);
        // An atomic counter, because the listener may run on another thread while await polls it
        // from the test.
        AtomicInteger sent = new AtomicInteger();
        // Eleven transfers of 1 each, one more than a page of ten, so the hub has to fetch a
        // second page.
        for (int i = 0; i < 11; i++) {
            try {
                WalletToWalletRequest request = new WalletToWalletRequest(app,
                        new JSONObject().put("destination", to).put("prepaid_rewards", 1));
                request.setListener(new WalletToWalletRequest.Listener() {
                    public void onWalletToWalletSuccess() { sent.incrementAndGet(); }
                    // Errors and failures are ignored. They leave the counter short, so the wait
                    // below never sees it reach want.
                    public void onWalletToWalletError(com.seldavo.android.api.Error error) { }
                    public void onWalletToWalletFailed(Exception exception) { }
                });
                request.execute();
            } catch (org.json.JSONException e) {
                // JSONObject.put declares a checked JSONException, so it is rethrown unchecked to
                // fail the test.
                throw new AssertionError(e);
            }
            // The lambda needs an effectively final copy of the loop count.
            int want = i + 1;
            // Each send is awaited before the next starts, so the requests run strictly one after
            // another and the count is exact.
            Session.await(() -> sent.get() == want);
        }

        TransferXLDActivity hub = openHub(0);
        RecyclerView list = hub.findViewById(R.id.transactions);
        // Two header rows (balance, buttons), then the 11 transfers over two pages.
        Session.await(() -> list.getAdapter().getItemCount() == 13);
        // Only the first page of ten is cached locally, even though the list shows all eleven
        // transfers.
        assertEquals(10, TransferXLDTransactionManager.getTransferXLDTransctions().size());
        // 200 credited − 11 × 1 sent = 189, the balance the hub shows from the server.
        assertTrue(Session.text(hub.getWindow().getDecorView()).contains("189"));
    }

    /** Pull to refresh while offline starts no request, so the history stays shown, not the loader. */
    @Test
    public void refreshOfflineKeepsHistoryShown() {
        // No email is given, since this test checks nothing tied to the account.
        Session.login(app);
        TransferXLDActivity hub = openHub(0);
        View history = hub.findViewById(R.id.refresh);
        // Waits until the first load has put the history on screen, so the check below starts from
        // a shown history.
        Session.await("history shown", history::isShown);
        Host.setOnline(false);
        // Calls the refresh handler directly, as a pull-to-refresh gesture would.
        hub.onRefresh();
        Session.await(() -> true);
        // If refreshing had started a request, the loader would have replaced the history.
        assertTrue(history.isShown());
    }

    /** Receive shows the user's email and its QR code. */
    @Test
    public void receiveShowsEmailQr() {
        String email = Session.newEmail();
        Session.login(app, email);
        TransferXLDActivity hub = openHub(0);
        // Receive must start ReceiveXLDActivity. Session.next hands back its Intent for the build
        // below.
        hub.findViewById(R.id.receive).performClick();
        Intent intent = Session.next(hub, ReceiveXLDActivity.class);
        ReceiveXLDActivity receive = Robolectric.buildActivity(ReceiveXLDActivity.class, intent).setup().get();
        // The receive address is the logged-in account's email.
        assertEquals(email, ((TextView) receive.findViewById(R.id.address)).getText().toString());
        ImageView qr = receive.findViewById(R.id.qr);
        assertNotNull(qr.getDrawable());
        // The cast throws if the QR is not a bitmap. The width check requires an image of at least
        // 200 pixels, not a placeholder icon.
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() >= 200);
    }
}
