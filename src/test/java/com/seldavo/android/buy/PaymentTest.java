/*
 * Drives the two outside payment paths against the local test server: the PayPal page shown in a
 * WebView, and the card form that hands off to a 3-D Secure bank page. Robolectric's WebView
 * neither fetches nor runs pages, so browse plays that part. It fires the client's page callbacks
 * around a direct fetch and, when the HTML contains the success call, invokes the registered
 * Android bridge by reflection. Each test counts the server's transactions before and after, to
 * prove a purchase is recorded exactly once and only after payment.
 */
package com.seldavo.android.buy;

import com.seldavo.android.Session;
import com.seldavo.android.Backend;
import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.seldavo.android.R;
import com.seldavo.android.activities.Activities;
import com.seldavo.android.activities.PayMongoBrowserActivity;
import com.seldavo.android.activities.PaypalBrowserActivity;
import com.seldavo.android.activities.buy_load.BuyLoadSuccessActivity;
import com.seldavo.android.activities.card_ph.BuyLoadWithCardActivity;
import com.seldavo.android.activities.verifications.VerifyMobileActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.entities.Operator;
import com.seldavo.android.api.response.operator.Sku;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static com.seldavo.android.Session.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** PayPal page and card with 3-D Secure. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private BuyFlow flow;

    /** Before the first app of the JVM: ApplicationConstant keeps the API base it first sees. */
    @BeforeClass
    public static void backend() {
        Backend.get();
    }

    @Before
    public void setUp() throws Exception {
        flow = new BuyFlow();
    }

    /**
     * What the WebView engine does, which Robolectric leaves out: loads the page and runs its
     * script, which calls the Android bridge when the page says so. Returns whether it did.
     */
    static boolean browse(WebView webView, String url) throws Exception {
        ShadowWebView shadow = shadowOf(webView);
        WebViewClient client = shadow.getWebViewClient();
        // onPageStarted runs before the fetch and onPageFinished after it, the order a real engine
        // uses, so the client has seen the URL before the bridge can be called.
        client.onPageStarted(webView, url, null);
        String page = BuyFlow.open(url);
        client.onPageFinished(webView, url);
        // A text search replaces running the script: the bridge is invoked only when the served
        // page contains the success call.
        boolean reports = page.contains("Android.onPaymentSuccess()");
        if (reports) {
            Object bridge = shadow.getJavascriptInterface("Android");
            // Reflection is used because the bridge's class is not referenced here; only its
            // public, no-argument onPaymentSuccess is needed.
            bridge.getClass().getMethod("onPaymentSuccess").invoke(bridge);
        }
        return reports;
    }

    @Test
    public void payPalCountsOnlyWhenItsOwnPageReportsPaid() throws Exception {
        flow.signedIn(2, 0);
        String number = BuyFlow.COUNTRY + BuyFlow.NUMBER;
        Sku sku = flow.operator(number).getSkus().get(0);
        Activity picker = flow.caller();
        Activities.openPayPalReviewDetails(picker, sku, number);
        PaypalBrowserActivity paypal = BuyFlow.next(picker, PaypalBrowserActivity.class);
        String paymentId = Account.getInstance(flow.app).getPaymentId();
        String url = shadowOf(paypal.webView).getLastLoadedUrl();
        // The WebView must load the server's card page with the payment id, SKU id and full mobile
        // number, in that query order.
        assertEquals(flow.server.getBaseUrl() + "/payment/card?payment_id=" + paymentId + "&sku_id=" + sku.getId()
                + "&mobile_number=" + number, url);
        // Baseline for proving that only the final, accepted report adds a transaction.
        int before = flow.server.transactionCount(flow.email);

        // Until the server marks the payment paid, the page holds no success call, so browse
        // returns false and no screen starts.
        assertFalse(browse(paypal.webView, url));
        assertNull(shadowOf(paypal).getNextStartedActivity());

        assertNotNull(flow.server.markPaymentPaid(paymentId));
        // The same path is served under the host name localhost instead of 127.0.0.1. The page
        // reports success, yet no next screen may start, because the page's origin differs from
        // the server base the payment opened on.
        assertTrue(browse(paypal.webView, url.replace("127.0.0.1", "localhost")));
        assertNull("a page of another origin was believed", shadowOf(paypal).getNextStartedActivity());

        // Only the page from the exact origin leads to the success screen, finishes the PayPal
        // screen and adds one transaction.
        assertTrue(browse(paypal.webView, url));
        BuyFlow.next(paypal, BuyLoadSuccessActivity.class);
        assertTrue(paypal.isFinishing());
        assertEquals(before + 1, flow.server.transactionCount(flow.email));
    }

    /**
     * Casts the view found by id to EditText, so it throws if the id names another kind of view.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void cardPaymentGoesThrough3DSecure() throws Exception {
        flow.signedIn(2, 0);
        String number = BuyFlow.COUNTRY + BuyFlow.NUMBER;
        Operator operator = flow.operator(number);
        Sku sku = operator.getSkus().get(2); // 1.05 USD: the bank asks for 3-D Secure
        Activity picker = flow.caller();
        Activities.openBuyLoadWithCard(picker, operator, sku, number);
        BuyLoadWithCardActivity card = BuyFlow.next(picker, BuyLoadWithCardActivity.class);
        View confirm = card.findViewById(R.id.btnConfirm);
        // The Confirm button only appears after the app has checked the user's mobile in the
        // background, so typing before then could race the form's setup.
        await("mobile check", () -> confirm.getVisibility() == View.VISIBLE);

        type(card, R.id.fetCardholderName, "Ana Buyer");
        type(card, R.id.fetCardNumber, "4242424242424242");
        type(card, R.id.fetExpiryDate, "12/39");
        type(card, R.id.fetCvv, "123");
        type(card, R.id.fetFirstName, "Ana");
        type(card, R.id.fetLastName, "Buyer");
        type(card, R.id.fetEmail, flow.email);
        type(card, R.id.fetMobileNumber, number);
        type(card, R.id.fetCountry, "PH");
        type(card, R.id.fetCity, "Manila");
        type(card, R.id.fetLine1, "1 Rizal St");
        type(card, R.id.fetPostalCode, "1000");
        type(card, R.id.fetState, "Metro Manila");
        // Baseline taken just before confirming: neither the click nor the unpaid bank page may
        // add a transaction.
        int before = flow.server.transactionCount(flow.email);
        confirm.performClick();
        // The click starts a network round trip. peek waits for the queued activity start without
        // consuming it, which leaves it for BuyFlow.next.
        await("3-D Secure page", () -> shadowOf(card).peekNextStartedActivity() != null);

        PayMongoBrowserActivity bank = BuyFlow.next(card, PayMongoBrowserActivity.class);
        String link = bank.getWebLink();
        // The link itself is the assertion message, so a failure shows the actual URL.
        assertTrue(link, link.startsWith(flow.server.getBaseUrl() + "/payment/3ds?order_id="));
        assertEquals(link, shadowOf((WebView) bank.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Fetching the bank page directly shows its status. While the order is unpaid it reads
        // unpaid and no transaction exists yet.
        assertTrue(BuyFlow.open(link).contains("data-status=unpaid"));
        assertEquals(before, flow.server.transactionCount(flow.email));

        // The order id is everything after "order_id=", and the +9 skips exactly those nine
        // characters.
        assertTrue(flow.server.markOrderPaid(link.substring(link.indexOf("order_id=") + 9)));
        assertTrue(BuyFlow.open(link).contains("data-status=paid"));
        // Leaving the bank screen with back makes the app move on. With the order now paid it
        // opens the success screen, and one transaction is recorded.
        bank.onBackPressed();
        BuyFlow.next(bank, BuyLoadSuccessActivity.class);
        assertEquals(before + 1, flow.server.transactionCount(flow.email));
    }

    /** Without a verified mobile the card form stays closed and offers verification. */
    @Test
    public void cardNeedsVerifiedMobile() throws Exception {
        // Unlike the card test's signedIn(2, 0), this sign-in gives an account the card form
        // treats as having no verified mobile.
        flow.signedIn(1, 0);
        String number = BuyFlow.COUNTRY + BuyFlow.NUMBER;
        Operator operator = flow.operator(number);
        Activity picker = flow.caller();
        Activities.openBuyLoadWithCard(picker, operator, operator.getSkus().get(0), number);
        BuyLoadWithCardActivity card = BuyFlow.next(picker, BuyLoadWithCardActivity.class);
        // Once the mobile check fails, Retry shows and Confirm stays gone, so no card data can be
        // submitted.
        await("mobile check", () -> card.findViewById(R.id.btnRetry).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.findViewById(R.id.btnConfirm).getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the click posted, so the start of the verification screen is
        // recorded.
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult started;
        // Other screens may have been started for a result first. The loop skips them until the
        // verification screen, and fails if the queue runs out.
        do {
            started = shadowOf(card).getNextStartedActivityForResult();
            assertNotNull("verification not opened", started);
        } while (!VerifyMobileActivity.class.getName().equals(started.intent.getComponent().getClassName()));
        assertEquals(123, started.requestCode);
    }
}
