package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * All three counts are non-null Int with no default values.
 */
data class AdvancersAndDecliners(
    @c_2("advancers")
    val advancers: Int,

    @c_2("decliners")
    val decliners: Int,

    @c_2("neutral")
    val neutral: Int,

)
