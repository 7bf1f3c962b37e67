/*
 * Optional text label attached to an IPO offering through its tag field.
 */
package offering

import com.google.gson.annotations.SerializedName

class OfferingTag(
    @SerializedName("text")
    val text: String?,
)
