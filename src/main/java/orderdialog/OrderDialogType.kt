/*
 * Lists the order dialog cases as a sealed hierarchy, so a when over it is exhaustive. Cases
 * without data are singletons, and the others carry strings for the dialog body.
 */
package orderdialog

sealed class OrderDialogType {
    object MarginFailed : OrderDialogType()
    object IntradayAllowed : OrderDialogType()

    data class InstrumentUnderSurveillance(
        val instrumentName: String,
        val surveillanceIndicator: String
    ) : OrderDialogType()

    class IntradayNotAllowed(val scripName: String) : OrderDialogType()
    object DeliveryNotAllowed : OrderDialogType()
    object DeliveryRestricted : OrderDialogType()
    data class NotEnoughMoney(val additionalMoney: String) : OrderDialogType()
}
