/*
 * Prepares a web view for the payment page: it fills the parent, clears cached data and form data,
 * and turns on the settings the page needs.
 */
package com.valdano.veldevia.payments.sdk.client.netbanking

import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView

object WebViewConfigurer {
   fun configure(webView: WebView) {
      val webSettings = webView.settings

      webView.layoutParams = ViewGroup.LayoutParams(
         ViewGroup.LayoutParams.MATCH_PARENT,
         ViewGroup.LayoutParams.MATCH_PARENT
      )

      // Clearing the cache, disk files included, and stored form data means nothing from earlier
      // loads is reused.
      webView.clearCache(true)
      webView.clearFormData()

      // lets secure (https) pages load passive insecure (http) subresources such as images, but not scripts
      webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
      webSettings.javaScriptEnabled = true
      webSettings.domStorageEnabled = true
      webSettings.useWideViewPort = true
      webSettings.safeBrowsingEnabled = true

      webSettings.javaScriptCanOpenWindowsAutomatically = true
      CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
   }
}
