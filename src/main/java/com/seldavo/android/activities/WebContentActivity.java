/*
 * Displays a web page in a WebView, choosing the screen title and the URL from a WebContent value
 * passed in the launching intent. initializeComponents reads that value and then calls
 * loadContent, and start calls loadContent again, so each call reloads the page. loadContent shows
 * a loader, and the nested client closes it when the page finishes or fails. FAQS, PRIVACY_POLICY
 * and TERMS_AND_CONDITION use fixed URLs, and every other value takes its URL from the intent's
 * "url" string extra.
 */
package com.seldavo.android.activities;

import android.os.Bundle;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldavo.android.R;
import com.seldavo.android.activities.base.ActivityWithBackButton;
import com.seldavo.android.libs.constant.ApplicationConstant;
import com.seldavo.android.libs.models.WebContent;

public class WebContentActivity extends ActivityWithBackButton {

    /**
     * Intent extra key under which the caller puts a serializable WebContent; it is read in
     * initializeComponents before the first load.
     */
    public static final String WEB_CONTENT = "web_content";
    /**
     * Read by both the title lookup and the URL lookup; when it is null, the title becomes
     * R.string.none and the URL comes from the "url" extra.
     */
    public WebContent webContent;

    /**
     * Both callbacks close the loader that loadContent showed, so it goes away whether the page
     * loads or fails.
     */
    public class LoaderWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            closeLoader();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            closeLoader();
        }
    }

    public final void loadContent() {
        showLoader();
        WebView webView = (WebView) findViewById(R.id.wv_terms_and_service);
        String url = getContentUrl(webContent);
        webView.loadUrl(url);
        webView.setWebViewClient(new LoaderWebViewClient());
        // Passing true also drops on-disk cached files, so the content is fetched fresh on each
        // load.
        webView.clearCache(true);
        webView.clearHistory();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
    }

    @Override
    public int getStringResouceTitleId() {
        return getTitleResourceId(webContent);
    }

    @Override
    public void initializeComponents(Bundle savedInstanceState) {
        webContent = (WebContent) getIntent().getSerializableExtra(WEB_CONTENT);
        loadContent();
    }

    @Override
    public void start() {
        loadContent();
    }

    /**
     * Nested ternaries map each known value to a title string; FACEBOOK gets an empty title, and
     * null or any unlisted value falls through to R.string.none.
     */
    public final int getTitleResourceId(WebContent webContent) {
        return webContent == WebContent.FAQS ? R.string.faqs :
                webContent == WebContent.PRIVACY_POLICY ? R.string.privacy_policy :
                        webContent == WebContent.TERMS_AND_CONDITION ? R.string.terms_and_conditions :
                                webContent == WebContent.FACEBOOK ? R.string.empty :
                                        webContent == WebContent.XLOAD_REMITTANCE ? R.string.xload_remittance :
                                                webContent == WebContent.DEFAULT ? R.string.app_name :
                                                        R.string.none;
    }

    /**
     * For FAQS the result is ApplicationConstant.FAQS_URL; for FACEBOOK, XLOAD_REMITTANCE, DEFAULT
     * or null it is the "url" extra, which is null when the caller did not set it.
     */
    public final String getContentUrl(WebContent webContent) {
        String url = webContent == WebContent.FAQS ? ApplicationConstant.FAQS_URL :
                webContent == WebContent.PRIVACY_POLICY ? ApplicationConstant.PRIVACY_POLICY_URL :
                        webContent == WebContent.TERMS_AND_CONDITION ? ApplicationConstant.TERMS_AND_SERVICE_URL :
                                getIntent().getStringExtra("url");

        return url;
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.activity_web_content;
    }

}
