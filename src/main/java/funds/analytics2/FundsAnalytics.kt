/*
 * Sends funds-screen and payment-webview analytics events through the manager inherited from
 * BaseAnalyticsTracker, under the screen name FUNDS. Most methods call the base log helper with an
 * event name and, where needed, a block that puts parameters. trackPortfolioSectionLoaded instead
 * calls logEvent directly.
 */
package funds.analytics2

import analytics.AnalyticsManager
import analytics.BaseAnalyticsTracker

class FundsAnalytics(analyticsManager: AnalyticsManager) : BaseAnalyticsTracker(analyticsManager) {

    override fun getScreenName() = "FUNDS"

    fun trackPortfolioSectionLoaded() {
        // This bypasses log and passes the PORTFOLIO category, the event name, a sectionType map
        // and an explicit null as the last argument.
        analyticsManager.logEvent(
            "PORTFOLIO",
            "PORTFOLIO_SECTION_LOADED",
            hashMapOf("sectionType" to "FUNDS"),
            null
        )
    }

    fun trackFundBalanceFailed(errorCode: String?, errorMessage: String?) {
        log(
            "FETCH_FUND_BALANCE_FAILED"
        ) {
            put("errorCode", errorCode)
            put("errorMessage", errorMessage)
        }
    }

    fun trackPaymentTerminalState(trapUrl: String) {
        log(
            "PAYMENT_WEBVIEW_TERMINAL_STATE"
        ) {
            put("url", trapUrl)
        }
    }

    fun trackPaymentBackPress() {
        log(
            "PAYMENT_WEBVIEW_BACKPRESS"
        )
    }

    fun trackPaymentError(url: String?, errorCode: Int?, errorMessage: String?) {
        log(
            "PAYMENT_WEBVIEW_ERROR"
        ) {
            put("url", url)
            // Here the Int code is put as it is, while trackPaymentHttpError converts its code to
            // a string first.
            put("errorCode", errorCode)
            put("errorMessage", errorMessage)
        }
    }

    fun trackPaymentHttpError(url: String?, errorCode: Int?) {
        log(
            "PAYMENT_WEBVIEW_HTTP_ERROR"
        ) {
            put("url", url)
            // A null code stays null, because toString is only called through the safe call.
            put("errorCode", errorCode?.toString())
        }
    }

    fun trackPaymentWebviewInit(redirectionUrl: String, method: String?) {
        log(
            "PAYMENT_WEBVIEW_INIT"
        ) {
            put("url", redirectionUrl)
            put("method", method)
        }
    }
}
