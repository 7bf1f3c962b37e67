package app.redirect

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three values are required, non-null strings; tnxDetails stays one string.
 */
class RedirectionData(
    @c_2("dpId")
    val dpId: String,

    @c_2("version")
    val version: String,

    @c_2("tnxDetails")
    val tnxDetails: String

)
