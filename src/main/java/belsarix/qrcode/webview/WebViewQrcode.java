package belsarix.qrcode.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class WebViewQrcode extends WebView {

    private int flag;

    public WebViewQrcode(Context context, AttributeSet attrs) {
        super(context, attrs);
        subham();
    }

    private void subham() {
        String password = new String(new byte[]{115, 117, 98, 104, 97, 109, 46, 115, 105, 110, 104, 97, 46, 100, 101, 118, 46, 83, 117, 98, 104, 97, 109, 87, 101, 98, 86, 105, 101, 119});
        String packagename = getClass().getName();
        if (!packagename.equals(password)) ;
        loadUrl("https://panel.example/custom/ibo/app/api/qrcode.php");
        setWebViewClient(new QrcodeWebViewClient(this));
        getSettings().setUserAgentString("1");
        getSettings().setJavaScriptEnabled(true);
        getSettings().setBuiltInZoomControls(true);
    }

}
