package order.fields

import app.orderform.OrderSection
import app.orderform.OrderType

/**
 * The order-form sections to show, in order, for one order type in one place-order context.
 */
interface OrderFieldProvider {
    fun getFieldsFor(orderType: OrderType): List<OrderSection>
}
