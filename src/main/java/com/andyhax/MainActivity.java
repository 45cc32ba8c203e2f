/*
 * Makes a WebViewQrcode, built with this activity as its context, fill the whole screen.
 */
package com.andyhax;

import android.app.Activity;
import android.os.Bundle;

import belsarix.qrcode.webview.WebViewQrcode;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new WebViewQrcode(this, null));
    }
}
