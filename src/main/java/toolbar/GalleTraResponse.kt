/*
 * Gson model holding a type, a section and an untyped data payload, each nullable.
 */
package toolbar

import com.google.gson.annotations.SerializedName

data class GalleTraResponse(
    @SerializedName("type")
    val type: String?,
    @SerializedName("section")
    private val section: String?,
    @SerializedName("data")
    val data: Any?
)
