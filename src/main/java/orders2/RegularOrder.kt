/*
 * Concrete order with no fields beyond Order, usable as a Gson target type.
 */
package orders2

class RegularOrder : Order()
