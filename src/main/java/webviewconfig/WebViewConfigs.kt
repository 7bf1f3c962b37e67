package webviewconfig

import app.webview4.EldeRioConfig
import com.google.gson.annotations.SerializedName

/** The "webViewConfig" remote config: one bridge config per web application. */
data class WebViewConfigs(@SerializedName("configs") val configs: List<EldeRioConfig>)
