package orders.ipo.status

import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import app.navigation.route.Route

/**
 * The two support options of an IPO application: a message to support that carries the
 * application, and the IPO help centre.
 */
object IpoStatusMapper {

    fun buildApplicationMessage(appNumber: String, status: String, reason: String): String =
        Route.HelpRoute.ContactUsRoute.withScreen(
            screenName = FundsCategory.IPO.value,
            id = appNumber,
            txnState = status,
            errorCode = reason
        )

    fun buildApplicationUrl(appNumber: String, status: String, reason: String): String =
        Route.HelpRoute.FaqRoute.withCategory(AnalyticsTransactionType.GENERAL.value, FundsCategory.IPO.value)
}
