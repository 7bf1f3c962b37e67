/*
 * True only for the Quantity mode and false for Amount.
 */
package app.orderform

val QuantityMode.isQuantity: Boolean
    get() = this == QuantityMode.Quantity
