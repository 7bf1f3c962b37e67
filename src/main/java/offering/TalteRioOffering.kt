/*
 * TALTERIO offering with a non-null display name and description, with its type fixed to
 * "TALTERIO".
 */
package offering

import com.google.gson.annotations.SerializedName

class TalteRioOffering(
    @SerializedName("displayName")
    val displayName: String,
    @SerializedName("description")
    val description: String,
) : Offering(OfferingType.TALTERIO)
