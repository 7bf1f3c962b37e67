package app.navigation

import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import app.navigation.route.Route

/**
 * Where the link line of an IPO application card leads (the UPI mandate hint): the IPO help page.
 */
fun linkRoute(): String =
    Route.HelpRoute.FaqRoute.withCategory(AnalyticsTransactionType.GENERAL.value, FundsCategory.IPO.value)
