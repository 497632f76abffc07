/*
 * Shows a card-payment page for a top-up SKU inside a WebView and closes when the page reports
 * success. initializeComponents reads the SKU and mobile number from the launching intent, builds
 * the payment URL and passes it to loadPaymentPage, which configures the WebView and installs a
 * JavaScript bridge. The WebView client records each page URL as it starts. The bridge accepts a
 * success call only while that URL has the same scheme, host and port as the payment base URL;
 * success logs an analytics event and opens the success screen. The loader, error and WebView
 * views are swapped so that one is visible at a time.
 */
package com.seldavo.android.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldavo.android.R;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.api.Account;
import com.seldavo.android.api.response.operator.Sku;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.constant.ApplicationConstant;
import com.seldavo.android.libs.constant.FirebaseAnalyticsEvent;
import com.seldavo.android.libs.views.FontedButton;

public class PaypalBrowserActivity extends ActivityWithBackButton implements View.OnClickListener {
    public WebView webView;
    public FirebaseAnalytics firebaseAnalytics;

    /**
     * Kept after initialization so that onActivityResult can reload the same page.
     */
    public String paymentUrl = "";
    public LinearLayout errorLayout;
    public LinearLayout loadingLayout;
    public FontedButton confirmButton;
    public Sku sku;
    /**
     * URL of the page the WebView last started loading. onPageStarted writes it on the UI thread
     * and the bridge reads it on the WebView's own background thread, hence volatile.
     */
    private volatile String currentPageUrl;


    public final void showWebView() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * Logs the confirmation with the SKU id, then finishes this screen before opening the success
     * screen, so going back from success does not return to the payment page.
     */
    public final void onPaymentConfirmed() {
        logAnalyticsEvent(FirebaseAnalyticsEvent.BUY_TOP_UP.PAYPAL_CONFIRMED.getTag(), sku.getId().toString());
        finish();
        Activities.openBuyLoadSuccess(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_paypal_browser;
    }

    @Override
    public int getStringResouceTitleId() {
        return R.string.confirm_payment_credit_debit;
    }


    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        webView = (WebView) findViewById(R.id.webview);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        errorLayout = (LinearLayout) findViewById(R.id.error_layout);
        confirmButton = (FontedButton) findViewById(R.id.btn_confirm_payment);
        confirmButton.setOnClickListener(this);

        // The SKU must be in the intent as a serializable extra; its id is used both in the URL
        // and in the confirmation event.
        sku = (Sku) getIntent().getSerializableExtra("sku");
        String phone = getIntent().getStringExtra("mobile_number");
        paymentUrl = buildPaypalUrl(Account.getInstance(this).getPaymentId(), sku.getId(), phone);
        // The loader stays up until the WebView client's finish or error callback reveals the
        // page.
        showLoadingLayout();
        loadPaymentPage(paymentUrl);
    }

    public final void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
    }

    public final void showLoadingLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 123 is handled here: a successful result reloads the payment page
        // behind the loader, and any other result shows the error layout.
        if (requestCode == 123) {
            if (resultCode == RESULT_OK) {
                loadPaymentPage(paymentUrl);
                showLoadingLayout();
            } else {
                showErrorLayout();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View view) {
        // The confirm button only shows the loader; the page itself reports success through the
        // bridge.
        if (view.getId() == R.id.btn_confirm_payment) {
            showLoader();
        }
    }

    /**
     * Appends the values to the base URL as given. For example, paymentId "abc", skuId 7 and
     * number "555" give PAYPAL_URL + "/card?payment_id=abc&sku_id=7&mobile_number=555". A null
     * argument appears as the text "null".
     */
    public final String buildPaypalUrl(String paymentId, Long skuId, String mobileNumer) {
        return ApplicationConstant.PAYPAL_URL +
                "/card?" +
                "payment_id=" + paymentId +
                "&sku_id=" + skuId +
                "&mobile_number=" + mobileNumer;
    }

    public final void loadPaymentPage(String paypalUrl) {

        // With an empty URL nothing is configured or loaded, and the loader stays visible.
        if (Validation.isEmpty(paypalUrl)) {
            return;
        }
        webView.setWebChromeClient(new PaypalWebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                currentPageUrl = url;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                showWebView();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                showWebView();
            }


            // Every navigation is loaded in this same WebView, so onPageStarted sees each new URL
            // and the origin check follows the page actually shown.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Remote WebView debugging is switched on only for debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Clearing history, form data and cache makes each load start without state left from an
        // earlier payment.
        webView.clearHistory();
        webView.clearFormData();
        webView.clearCache(true);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportMultipleWindows(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        // the payment page reports success through this bridge
        webView.addJavascriptInterface(new WebViewJsInterface(this, webView), "Android");
        webView.loadUrl(paypalUrl);
    }


    private boolean isPaymentOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri payment = Uri.parse(ApplicationConstant.PAYPAL_URL);
        return payment.getScheme() != null && payment.getScheme().equalsIgnoreCase(page.getScheme())
                && payment.getHost() != null && payment.getHost().equalsIgnoreCase(page.getHost())
                && payment.getPort() == page.getPort();
    }

    public class PaypalWebChromeClient extends WebChromeClient {


    }

    public class WebViewJsInterface {
        public WebView webView;

        public WebViewJsInterface(Context context, WebView webView) {
            this.webView = webView;
        }

        /**
         * Page script reaches this as Android.onPaymentSuccess(). A call made while the WebView
         * shows a page from another origin is ignored.
         */
        @JavascriptInterface
        public void onPaymentSuccess() {
            if (isPaymentOrigin(currentPageUrl)) {
                onPaymentConfirmed();
            }
        }
    }

    /**
     * The event name is logged both as the event itself and under select_item, together with the
     * SKU id.
     */
    public final void logAnalyticsEvent(String eventName, String skuId) {
        Bundle selectCellBundle = new Bundle();
        selectCellBundle.putString("select_item", eventName);
        selectCellBundle.putString(FirebaseAnalyticsEvent.Sku.ID.getTag(), skuId);
        firebaseAnalytics.logEvent(eventName, selectCellBundle);
    }

    @Override
    public void start() {}
}
