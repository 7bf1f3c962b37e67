package watchlist

import com.google.gson.annotations.SerializedName

/**
 * A curated watchlist: its instruments in display order.
 */
data class WatchlistResponse(
    @SerializedName("items")
    val items: List<Item>? = null,
) {
    data class Item(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("symbol")
        val symbol: String,
        @SerializedName("boltId")
        val boltId: Long,
        @SerializedName("ppRefId")
        val ppRefId: String,
        @SerializedName("exchange")
        val exchange: String,
    )
}
