package workflow

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Every setter is private, so outside this class the properties are read-only; the initialisers
 * are the defaults.
 */
class WebViewConfig : Serializable {
    /**
     * Is back press handled inside web view ( If web view has a back stack ).
     */
    @c_2("allowWebViewBack")
    var allowWebViewBack = false
        private set

    /***
     * Show alert after pressing back, confirming the intent to exit.
     */
    @c_2("showExitConfirmation")
    var showExitConfirmation = false
        private set

    /***
     * Message to be shown with the exit confirmation.
     */
    @c_2("exitConfirmationMessage")
    var exitConfirmationMessage: String? = null
        private set

    /***
     * Show progress icon in toolbar while the page is loading.
     */
    @c_2("showProgressWhileLoading")
    var showProgressWhileLoading = false
        private set

    @c_2("trapUrlMatchType")
    var trapUrlMatchType: String? = null
        private set

    @c_2("redirectionProviderType")
    var redirectionProviderType: String? = null
        private set

    @c_2("url")
    var url: String? = null
        private set

    @c_2("toolbarTitle")
    var toolbarTitle: String? = null
        private set

    /***
     * Show toolbar on top of the web view.
     */
    @c_2("shouldShowToolbar")
    var shouldShowToolbar = true
        private set

    /**
     * Starts as an empty list rather than null, so callers can iterate it without a null check.
     */
    @c_2("trapUrlPatterns")
    var trapUrlPatterns: List<String> = ArrayList()
        private set

    @c_2("webClient")
    var webClient = "NATIVE"
        private set
}
