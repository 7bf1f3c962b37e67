/*
 * Lists the supported currencies, each with its currency code.
 */
package app.banking

enum class Currency(val code: String) {
    INR("INR");
    companion object {

    }
}
