package app.watchlist4

import com.google.gson.annotations.SerializedName as c_2
import stock.StockQuote

class Watchlist(
    @c_2("id")
    val id: String,

    @c_2("name")
    val name: String,

    @c_2("type")
    val type: String,

    @c_2("owner")
    val owner: String,

    @c_2("instruments")
    val instruments: List<StockQuote>
){
    /**
     * Keeps only id and name; type, owner and instruments are dropped.
     */
    fun toMarketWatchDto():MarketWatchDto{
        return MarketWatchDto(id,name)
    }
}
