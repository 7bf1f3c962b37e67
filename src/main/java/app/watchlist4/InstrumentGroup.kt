/*
 * A named group of StockQuote instruments, read from the JSON keys instrumentList and name.
 */
package app.watchlist4

import com.google.gson.annotations.SerializedName
import stock.StockQuote

class InstrumentGroup(
    @SerializedName("instrumentList")
    val instrumentList: List<StockQuote>,

    @SerializedName("name")
    val name: String
)
