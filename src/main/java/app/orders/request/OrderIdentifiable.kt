package app.orders.request

/**
 * A request about one existing order, such as a modify.
 */
interface OrderIdentifiable {
    val orderId: String
}
