package announcement

import com.google.gson.annotations.SerializedName

/**
 * The page a POPUP_WEBVIEW announcement loads.
 */
data class WebViewData(
  @SerializedName("url") val url: String
) : AnnouncementData()
