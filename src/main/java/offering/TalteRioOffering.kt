package offering

import com.google.gson.annotations.SerializedName as c_2

/**
 * Unlike the other offerings, a description is required and cannot be null.
 */
class TalteRioOffering(
    @c_2("displayName")
    val displayName: String,
    @c_2("description")
    val description: String,
) : Offering(OfferingType.TALTERIO)
