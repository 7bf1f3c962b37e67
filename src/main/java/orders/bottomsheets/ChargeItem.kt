/*
 * Pairs a charge label with its already formatted price text.
 */
package orders.bottomsheets

class ChargeItem(val title: String, val price: String)
