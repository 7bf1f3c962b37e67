package app.watchlist4

import com.google.gson.annotations.SerializedName as c_2
import stock.StockQuote

/**
 * Groups a list of stock quotes under a single name string.
 */
class InstrumentGroup(
    @c_2("instrumentList")
    val instrumentList: List<StockQuote>,

    @c_2("name")
    val name: String
)
