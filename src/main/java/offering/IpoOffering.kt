/*
 * IPO offering with a display name and an optional tag, with its type fixed to "IPO".
 */
package offering

import com.google.gson.annotations.SerializedName

class IpoOffering(
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("tag")
    val tag: OfferingTag?,
) : Offering(OfferingType.IPO)
