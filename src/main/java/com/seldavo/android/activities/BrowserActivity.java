/*
 * Shows a web page inside the app. initializeComponents reads the "contentURL" intent extra and
 * hands it to loadPage, which configures a WebView and loads the page, then wires the back and
 * share controls. Links followed inside the page stay in the same WebView. The share control reads
 * the same extra again and shares the URL as text. Back, from either the hardware key or the
 * on-screen control, finishes the screen.
 */
package com.seldavo.android.activities;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seldavo.android.R;
import com.seldavo.android.activities.base.BaseActivity;
import com.seldavo.android.api.Account;
import com.seldavo.android.libs.Share;
import com.seldavo.android.libs.ToastManager;
import com.seldavo.android.libs.Validation;
import com.seldavo.android.libs.popups.LoadingPopup;
import com.seldavo.android.libs.popups.MessagePopup;
import com.seldavo.android.libs.utilities.SpamClickUtil;

public class BrowserActivity extends BaseActivity implements View.OnClickListener {
    public RelativeLayout backLayout;
    public ImageView shareButton;
    public LoadingPopup loadingPopup;


    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_browser;
    }

    /**
     * A null or empty URL returns early, so the WebView stays blank with no clients or settings
     * applied.
     */
    public final void loadPage(String contentURL) {
        if (Validation.isEmpty(contentURL)) {
            return;
        }

        WebView myWebView = findViewById(R.id.webView);
        myWebView.setWebChromeClient(new BrowserChromeClient());

        // Loading the URL into the same view and returning true keeps followed links inside this
        // WebView instead of handing them to another app.
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        // Remote debugging of page contents is on only when the app carries the debuggable flag,
        // so builds without that flag leave it off.
        WebView.setWebContentsDebuggingEnabled(0 != (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));

        WebSettings webSettings = myWebView.getSettings();
        // DOM storage and JavaScript let script-driven pages work. The window settings let scripts
        // ask for new windows, and media may start playing without a tap.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        myWebView.loadUrl(contentURL);
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        if (!Validation.isEmpty("")) {
            loadingPopup = new LoadingPopup(this);
            loadingPopup.setMessage(getString(R.string.fetching_your_article));
            loadingPopup.show();

            Account.getInstance(this).isLoggedIn();
        }

        // onClick reads the same "contentURL" extra again when sharing.
        loadPage(getIntent().getStringExtra("contentURL"));

        initBackButton();
        initShareButton();
    }

    public final void initBackButton() {
        backLayout = findViewById(R.id.back);
        backLayout.setOnClickListener(this);
    }

    public final void initShareButton() {
        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Clicks are matched by view id. The null guards cover a click that arrives before the
     * matching control is bound.
     */
    @Override
    public void onClick(View v) {
        SpamClickUtil.secure(v);

        if (null != backLayout && backLayout.getId() == v.getId()) {
            onBackPressed();
        }

        if (null != shareButton && shareButton.getId() == v.getId()) {
            // Shares the URL the screen was opened with, not the page shown after any in-page
            // navigation.
            String contentURL = getIntent().getStringExtra("contentURL");
            Share.shareSocial(this, Share.Action.TEXT, contentURL);
        }
    }

    /**
     * Shows the error's message in a popup.
     */
    public void onGetLinkError(Error error) {
        MessagePopup popup = new MessagePopup(this, error.getMessage());
        popup.show();
    }

    /**
     * Shows only a generic toast and does not display the exception.
     */
    public void onGetLinkFailed(Exception ex) {
        ToastManager.show(this, R.string.oops_theres_something_wrong);
    }

    /**
     * Replaces the poster WebView shows for a video that has not started yet with a new 10×10
     * ARGB_8888 bitmap.
     */
    public class BrowserChromeClient extends WebChromeClient {
        @Override
        public Bitmap getDefaultVideoPoster() {
            return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        }
    }

}
