package com.zenbefen.android.factory.views.jswebview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** The web view of the detail pages, with JavaScript on. */
public class SimpleBridgeWebView extends WebView {

    public SimpleBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }
}
