package belsarix.qrcode.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class Activity_NetworkFlag extends WebViewClient {
    final WebViewQrcode webViewQrcode;

    Activity_NetworkFlag(WebViewQrcode webViewQrcode) {
        super();
        this.webViewQrcode = webViewQrcode;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String str) {
        webview.loadUrl(str);
        return true;
    }
}
