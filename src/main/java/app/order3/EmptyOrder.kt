/*
 * Fieldless estimated order whose value update ignores the argument.
 */
package app.order3

class EmptyOrder: EstimatedOrder {

    override fun withEstimatedValue(estimatedValue: String): EstimatedOrder = EmptyOrder()
}
