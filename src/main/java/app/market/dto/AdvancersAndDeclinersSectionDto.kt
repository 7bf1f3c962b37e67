/*
 * Section payload with breakup buckets, overall stats and group metadata, plus the inherited
 * elementType field.
 */
package app.market.dto

import com.google.gson.annotations.SerializedName

data class AdvancersAndDeclinersSectionDto(
    @SerializedName("breakups")
    val breakup: List<BreakupItem>,

    @SerializedName("stats")
    val stats: AdvancersAndDecliners,

    @SerializedName("groupMeta")
    val groupMeta: GroupMeta,

    ): MarketElementResponse()
