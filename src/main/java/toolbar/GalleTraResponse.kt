package toolbar

import com.google.gson.annotations.SerializedName as c_2

/**
 * section is private, so only type and data can be read from outside.
 */
data class GalleTraResponse(
    @c_2("type")
    val type: String?,
    @c_2("section")
    private val section: String?,
    @c_2("data")
    val data: Any?
)
