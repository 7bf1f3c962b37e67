/*
 * Chooses one of five field providers by order context and asks it for the sections to show for
 * the given order type. The providers are built once, when the object is first used, and every
 * call shares them.
 */
package app.delivery

import app.orderform.OrderSection
import app.orderform.OrderType
import app.orderform.PlaceOrderContext
import order.fields.BasicOrderFieldProvider
import order.fields.OrderFieldProvider
import order.fields.PlainOrderFieldProvider
import order.fields.ProductOrderFieldProvider
import order.fields.SimpleOrderFieldProvider
import order.fields.StopLossOrderFieldProvider

// ─── PlaceOrderRouter ─────────────────────────────────────────────────────────
// Maps (OrderType, PlaceOrderContext) to a field list.

/** Route a (OrderType, PlaceOrderContext) pair to the right field list. */
object PlaceOrderRouter {
    /**
     * Used for every context that resolveOrderTypes does not name, through its else branch.
     */
    private val defaultHandler  = ProductOrderFieldProvider()
    private val modifyHandler   = BasicOrderFieldProvider()
    private val stopLossHandler = StopLossOrderFieldProvider()
    private val exitHandler     = SimpleOrderFieldProvider()
    private val addMoreHandler  = PlainOrderFieldProvider()

    fun resolveOrderTypes(orderType: OrderType, placeOrderContext: PlaceOrderContext): List<OrderSection> {
        val handler: OrderFieldProvider = when (placeOrderContext) {
            PlaceOrderContext.Modify -> modifyHandler
            PlaceOrderContext.AddMore -> addMoreHandler
            PlaceOrderContext.Exit -> exitHandler
            PlaceOrderContext.StopLoss -> stopLossHandler
            else -> defaultHandler
        }
        // For example, StopLoss with RegularLimit returns
        // stopLossHandler.getFieldsFor(RegularLimit).
        return handler.getFieldsFor(orderType)
    }
}
