/*
 * Exposes methods that JavaScript in an Android WebView can call, and each of them calls one
 * method on the ScannerView callback. Only handleScreenOutsideSDK converts its input first,
 * parsing a JSON string into a ScreenBase with Gson.
 */
package webbridge2

import android.webkit.JavascriptInterface
import app.scanner.ScannerView
import app.section.model.ScreenBase
import com.google.gson.Gson

class JsBridge(private val callBack: ScannerView, private val gson: Gson) {

    @JavascriptInterface
    fun requestPermissions(permissionType: String) {
        callBack.showTitle(permissionType)
    }

    @JavascriptInterface
    fun requestMedia(requestMedia: String) {
        callBack.showWarning(requestMedia)
    }

    @JavascriptInterface
    fun actionCallback(data: String?) {
        callBack.showSubtitle(data)
    }

    @JavascriptInterface
    fun openExternalLink(url: String) {
        callBack.showHint(url)
    }

    @JavascriptInterface
    fun handleScreenOutsideSDK(data: String) {
        // If the JSON is malformed, Gson throws here and showAlert is never reached.
        val action = gson.fromJson(data, ScreenBase::class.java)
        callBack.showAlert(action)
    }

    @JavascriptInterface
    fun onRefreshToken() {
        callBack.dismiss()
    }

    companion object
}
