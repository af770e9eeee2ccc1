/*
 * Drives the payment WebView of a webpage activity. It shows the activity's progress dialog on
 * each navigation and dismisses it when a page finishes. It reacts to the payment result pages by
 * matching fragments of their URLs.
 */
package ir.prinorix.menhaj;

import android.content.Intent;
import android.net.http.SslError;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PaymentWebViewClient
extends WebViewClient {
    final webpage activity;

    PaymentWebViewClient(webpage page) {
        this.activity = page;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        this.activity.progressDialog.dismiss();
    }

    @Override
    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        Log.d((String)"", (String)"ssss=onReceivedSslError");
        // On any certificate error the request is cancelled instead of proceeding.
        sslErrorHandler.cancel();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        this.activity.progressDialog.show();
        // The URL is loaded in this same WebView before the checks below. Every branch returns
        // true, so the WebView does not load it a second time by itself.
        webView.loadUrl(url);
        // "paynotsuccess.php" does not contain "paysuccess.php", so this branch and the two after
        // it never overlap. A success URL with action=close starts a "check" activation that
        // passes only the mobile number.
        if (url.contains("paysuccess.php") && url.contains("action=close")) {
            ActivationHelper messageDialog = new ActivationHelper();
            webpage page = this.activity;
            Boolean.valueOf(main.checked);
            messageDialog.startActivation(page, main.deviceId, "", this.activity.userMobile, "", "", "check", false);
            return true;
        }
        // A failed payment closed by the page sends the user back to the valida form.
        if (url.contains("paynotsuccess.php") && url.contains("action=close")) {
            this.activity.startActivity(new Intent(this.activity, valida.class));
            return true;
        }
        // With action=reopen the payment data is posted again.
        if (url.contains("paynotsuccess.php") && url.contains("action=reopen")) {
            this.activity.postPaymentData();
            return true;
        }
        return true;
    }
}
