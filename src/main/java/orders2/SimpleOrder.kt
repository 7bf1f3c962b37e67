/*
 * Another concrete order with only the common Order fields, usable as a Gson target type.
 */
package orders2

class SimpleOrder : Order()
