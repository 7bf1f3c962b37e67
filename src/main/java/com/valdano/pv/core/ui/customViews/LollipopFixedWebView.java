/*
 * Extends WebView with a constructor that passes its context through passThroughContext, which
 * returns it unchanged, so the result is a plain WebView.
 */
package com.valdano.pv.core.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(passThroughContext(context), attrs);
    }


    private static Context passThroughContext(final Context context) {
        return context;
    }
}
