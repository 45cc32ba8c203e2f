package belsarix.qrcode.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class QrcodeWebViewClient extends WebViewClient {
    final WebViewQrcode webViewQrcode;

    QrcodeWebViewClient(WebViewQrcode webViewQrcode) {
        this.webViewQrcode = webViewQrcode;
    }

    /**
     * Every link is loaded into this same view, and returning true tells the WebView the load was
     * handled here.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
