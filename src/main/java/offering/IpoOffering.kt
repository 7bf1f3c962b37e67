package offering

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both tag and tag.text may be null, so callers must check both levels.
 */
class IpoOffering(
    @c_2("displayName")
    val displayName: String,
    @c_2("tag")
    val tag: OfferingTag?,
) : Offering(OfferingType.IPO)
