/*
 * Product kinds keyed by code. parse returns UNKNOWN for null or unmatched codes, so "cnc" gives
 * UNKNOWN.
 */
package app.orderform

enum class ProductType(val value: String) {
    Delivery("CNC"),
    Intraday("MIS"),
    Overnight("OVERNIGHT"),
    UNKNOWN("");

    companion object {
        fun parse(s: String?): ProductType {
            return ProductType.values().firstOrNull { it.value == s } ?: UNKNOWN
        }
    }
}
