/*
 * Describes a period by its type, start and delta, all kept as nullable strings.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoDurationModel(
    @SerializedName("durationType")
    val durationType: String?,
    @SerializedName("start")
    val start: String?,
    @SerializedName("delta")
    val delta: String?
)
