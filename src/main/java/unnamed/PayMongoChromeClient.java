/*
 * Chrome client for the card payment WebView. It turns every pop-up window the page opens into a
 * navigation of the same WebView. onCreateWindow hands the system a throwaway WebView. That
 * WebView's client catches the first real address, stops loading, loads the address in the main
 * view and destroys itself. It also supplies a small blank poster for video elements.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Chrome client of the card payment page. The page (and its 3-D Secure step) may open pop-up
 * windows; each pop-up's address is loaded in the payment WebView itself, so the whole flow stays
 * on one screen and ends where PayMongoBrowserActivity watches it.
 */
public class PayMongoChromeClient extends WebChromeClient {

    @Override
    public boolean onCreateWindow(final WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // Returning false tells the WebView that no window was created, so the pop-up is not
        // opened.
        if (resultMsg == null || !(resultMsg.obj instanceof WebView.WebViewTransport)) {
            return false;
        }

        // A throwaway WebView receives the pop-up's first navigation and hands the address over.
        final WebView popup = new WebView(view.getContext());
        popup.setWebViewClient(new WebViewClient() {
            // Both callbacks below can fire for the same navigation, so the flag makes sure only
            // the first address is handed over.
            boolean handedOver;

            @Override
            public boolean shouldOverrideUrlLoading(WebView popupView, String url) {
                handOver(popupView, url);
                // True cancels the load in the pop-up; the address is loaded in the main view
                // instead.
                return true;
            }

            @Override
            public void onPageStarted(WebView popupView, String url, Bitmap favicon) {
                handOver(popupView, url);
            }

            void handOver(WebView popupView, String url) {
                // Pop-ups often start at about:blank before their real address, so that load is
                // waited out.
                if (handedOver || url == null || "about:blank".equals(url)) {
                    return;
                }
                handedOver = true;
                popupView.stopLoading();
                view.loadUrl(url);
                // Destroyed on a later pass of the message loop, not inside its own callback,
                // which is still running on that view.
                popupView.post(new Runnable() {
                    @Override
                    public void run() {
                        popupView.destroy();
                    }
                });
            }
        });

        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(popup);
        // Sending the message is what delivers the new WebView to the page; until then the pop-up
        // window does not exist.
        resultMsg.sendToTarget();
        return true;
    }

    /**
     * Some WebView versions fail on a null poster for a video element.
     */
    @Override
    public Bitmap getDefaultVideoPoster() {
        // Returns a new, blank (all transparent) 10×10 bitmap on each call.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }
}
