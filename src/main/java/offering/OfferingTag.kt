package offering

import com.google.gson.annotations.SerializedName as c_2

/**
 * The text is nullable even when the tag itself is present.
 */
class OfferingTag(
    @c_2("text")
    val text: String?,
)
