/*
 * Holds the service type and optional source for add-money analytics events.
 */
package funds.analytics

import payment.PaymentServiceType

data class AddMoneyAnalyticsMeta(
    val serviceType: PaymentServiceType,
    val source: String?
)
