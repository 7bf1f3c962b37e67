package workflow

import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * Every setter is private, so outside this class the properties are read-only; the initialisers
 * are the defaults.
 */
class WebViewConfig : Serializable {
    /**
     * Is back press handled inside web view ( If web view has a back stack ).
     */
    @SerializedName("allowWebViewBack")
    var allowWebViewBack = false
        private set

    /***
     * Show alert after pressing back, confirming the intent to exit.
     */
    @SerializedName("showExitConfirmation")
    var showExitConfirmation = false
        private set

    /***
     * Message to be shown with the exit confirmation.
     */
    @SerializedName("exitConfirmationMessage")
    var exitConfirmationMessage: String? = null
        private set

    /***
     * Show progress icon in toolbar while the page is loading.
     */
    @SerializedName("showProgressWhileLoading")
    var showProgressWhileLoading = false
        private set

    @SerializedName("trapUrlMatchType")
    var trapUrlMatchType: String? = null
        private set

    @SerializedName("redirectionProviderType")
    var redirectionProviderType: String? = null
        private set

    @SerializedName("url")
    var url: String? = null
        private set

    @SerializedName("toolbarTitle")
    var toolbarTitle: String? = null
        private set

    /***
     * Show toolbar on top of the web view.
     */
    @SerializedName("shouldShowToolbar")
    var shouldShowToolbar = true
        private set

    /**
     * Starts as an empty list rather than null, so callers can iterate it without a null check.
     */
    @SerializedName("trapUrlPatterns")
    var trapUrlPatterns: List<String> = ArrayList()
        private set

    @SerializedName("webClient")
    var webClient = "NATIVE"
        private set
}
