/*
 * Counts of advancing, declining and neutral items, read from the stats object.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

data class AdvancersAndDecliners(
    @SerializedName("advancers")
    val advancers: Int,

    @SerializedName("decliners")
    val decliners: Int,

    @SerializedName("neutral")
    val neutral: Int,

)
