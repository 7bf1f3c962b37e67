/*
 * A watchlist read from JSON, holding its id, name, type, owner and instrument quotes; it can be
 * reduced to a MarketWatchDto.
 */
package app.watchlist4

import com.google.gson.annotations.SerializedName
import stock.StockQuote

class Watchlist(
    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("type")
    val type: String,

    @SerializedName("owner")
    val owner: String,

    @SerializedName("instruments")
    val instruments: List<StockQuote>
){
    /**
     * Keeps only the id and name; the type, owner and instruments are dropped.
     */
    fun toMarketWatchDto():MarketWatchDto{
        return MarketWatchDto(id,name)
    }
}
