package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Start and delta are plain strings and may be null.
 */
data class WelneVoDurationModel(
    @c_2("durationType")
    val durationType: String?,
    @c_2("start")
    val start: String?,
    @c_2("delta")
    val delta: String?
)
