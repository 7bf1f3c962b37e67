/*
 * ETF offering that carries a display name, with its type fixed to "ETFS".
 */
package offering

import com.google.gson.annotations.SerializedName

class EtfOffering(
    @SerializedName("displayName")
    val displayName: String,
) : Offering(OfferingType.ETF)
