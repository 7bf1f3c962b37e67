/*
 * Tags a float price as bid, ask or mid; each prints its label first, e.g. "BID: 1.5".
 */
package bolt3

sealed class QuotePrice {

    class Bid(val price: Float) : QuotePrice() {
        override fun toString() = "BID: $price"
    }

    class Ask(val price: Float) : QuotePrice() {
        override fun toString() = "ASK: $price"
    }

    class Mid(val price: Float) : QuotePrice() {
        override fun toString() = "MID: $price"
    }
}
