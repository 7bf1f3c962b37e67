package app.order3

/**
 * An order as the review sheet shows it, with the estimated value that the charges call fills in.
 */
interface EstimatedOrder {
    fun withEstimatedValue(estimatedValue: String): EstimatedOrder
}
