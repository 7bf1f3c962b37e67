package app.market.dto

import com.google.gson.annotations.SerializedName as c_2

/**
 * Also extends MarketElementResponse, so it has its own lateinit elementType.
 */
data class AdvancersAndDeclinersSectionDto(
    @c_2("breakups")
    val breakup: List<BreakupItem>,

    @c_2("stats")
    val stats: AdvancersAndDecliners,

    @c_2("groupMeta")
    val groupMeta: GroupMeta,

    ): MarketElementResponse()
