/*
 * Shows a single web page whose URL and toolbar title arrive as intent extras. The WebView runs
 * with JavaScript and DOM storage on and file access off. The activity finishes at once if the URL
 * is missing, blank or not a network URL. Back presses, from the system or the toolbar navigation
 * icon, step through the WebView history before closing the screen.
 */
package com.valdano.pv.core.ui.activity

import android.os.Bundle
import android.webkit.URLUtil
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.resources2.LayoutIds
import ui.binding.WebViewBinding

class PVWebViewActivity : AppCompatActivity() {
    
    private lateinit var binding: WebViewBinding
    private var webViewUrl: String? = null
    private var toolbarTitle: String = ""

    /**
     * Returning false lets the WebView load every link itself rather than handing it to another
     * app.
     */
    private class PassThroughWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean = false
    }

    override fun onBackPressed() {
        // Goes back through page history first, so the activity closes only once there is no
        // earlier page.
        if(binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.ACTIVITY_PV_WEB_VIEW)
        webViewUrl = intent.getStringExtra("WEBVIEW_URL")
        // A missing title becomes an empty string, so the toolbar shows no text.
        toolbarTitle = intent.getStringExtra("WEBVIEW_TOOLBAR_TITLE") ?: ""
        binding.toolbar.title = toolbarTitle
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener {
           onBackPressed()
        }
        configureWebView(binding.webView)
        // The screen is finished when loading is refused, so it never stays open with a blank
        // page.
        if(!loadInitialUrl(webViewUrl)) {
            finish()
        }
    }

    private fun loadInitialUrl(url : String?) : Boolean {
        if(url.isNullOrBlank() || !URLUtil.isNetworkUrl(url)) {
            return false
        }
        binding.webView.loadUrl(url)
        return true
    }

    private fun configureWebView(webView: WebView) {
        val webSettings = webView.settings
        webSettings.useWideViewPort = true
        webSettings.domStorageEnabled = true
        webSettings.javaScriptEnabled = true
        // These three settings block pages from reading local files through file URLs.
        webSettings.allowFileAccess = false
        webSettings.allowFileAccessFromFileURLs = false
        webSettings.allowUniversalAccessFromFileURLs = false
        webView.webViewClient = PassThroughWebViewClient()
    }
}
