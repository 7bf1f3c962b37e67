/*
 * Holds a group order's identifier and status as plain strings.
 */
package app.payment.model2

class GroupOrder(
    val groupOrderId: String,
    val groupOrderStatus: String
)
