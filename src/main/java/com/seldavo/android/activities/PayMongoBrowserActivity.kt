/*
 * Screen that loads a payment page, passed as the web_content intent extra, in an embedded WebView
 * with a loading state and a retry button. Each load clears the view's history, form data and
 * cache before loading the link. Both finishing and pressing back open the buy-load success
 * screen.
 */
package com.seldavo.android.activities

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.seldavo.android.R
import com.seldavo.android.activities.base.ActivityWithBackButton
import com.seldavo.android.libs.Validation
import com.seldavo.android.libs.views.FontedButton

import kotlinx.android.synthetic.main.activity_paymongo_browser.*

import unnamed.PayMongoChromeClient

class PayMongoBrowserActivity : ActivityWithBackButton() {

    /**
     * Kept so the retry button can reload the same link.
     */
    var webLink: String? = null

    override fun start() {
    }

    /**
     * finish() opens the success screen and then closes this activity.
     */
    override fun finish() {
        Activities.openBuyLoadSuccess(this)
        super.finish()
    }

    /**
     * super is not called, so the default back behaviour of finishing this activity does not run
     * here.
     */
    override fun onBackPressed() {
        Activities.openBuyLoadSuccess(this)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.activity_paymongo_browser
    }

    override fun getStringResouceTitleId(): Int {
        return R.string.confirm_payment_credit_debit
    }

    override fun initializeComponents(savedInstanceState: Bundle?) {
        webLink = this.intent.getStringExtra("web_content")
        loadUrl2(webLink)

        findViewById<FontedButton>(R.id.btn_retry).setOnClickListener {
            loadUrl2(webLink)
        }
    }

    fun loadUrl2(weblink: String?) {
        // When Validation.isEmpty reports the link empty, the loading state is shown and nothing
        // else happens.
        showLoading()
        if (!Validation.isEmpty(weblink)) {
            web_view.webChromeClient = PayMongoChromeClient()
            web_view.webViewClient = object: WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    showWebView()
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // A load error also reveals the WebView, so whatever it renders for the error
                    // replaces the loader.
                    showWebView()
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    url: String?
                ): Boolean {
                    // Each navigation, redirects included, is loaded in this same WebView and
                    // consumed by returning true; a null url throws at the !! here.
                    view?.loadUrl(url!!)
                    return true
                }
            }

            // Remote WebView debugging is turned on only when the app is built as debuggable.
            if (0 != (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE)) {
                WebView.setWebContentsDebuggingEnabled(true)
            }


            // Clearing before each load means a retry starts without earlier history, form entries
            // or cached resources.
            web_view.clearHistory()
            web_view.clearFormData()
            web_view.clearCache(true)


            val webSettings = web_view.getSettings()
            webSettings.setDomStorageEnabled(true)
            webSettings.setJavaScriptEnabled(true)
            webSettings.setAppCacheEnabled(false)

            // With multiple windows supported, script-opened windows are requested through the
            // chrome client set above.
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true)
            webSettings.setSupportMultipleWindows(true)
            // Media on the page may start playing without a user tap.
            webSettings.mediaPlaybackRequiresUserGesture = false


            web_view.loadUrl(weblink)
        }
    }

    fun showWebView() {
        web_view_loading.visibility = View.GONE
        ll_retry.visibility = View.GONE
        web_view.visibility = View.VISIBLE
    }

    fun showLoading() {
        web_view_loading.visibility = View.VISIBLE
        ll_retry.visibility = View.GONE
        web_view.visibility = View.GONE
    }
}
