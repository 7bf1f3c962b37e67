/*
 * Stocks offering with a display name, with its type fixed to "STOCKS".
 */
package offering

import com.google.gson.annotations.SerializedName

class StocksOffering(
    @SerializedName("displayName")
    val displayName: String,
) : Offering(OfferingType.STOCKS)
