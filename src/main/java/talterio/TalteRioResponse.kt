package talterio

import com.google.gson.annotations.SerializedName as c_2

/**
 * usersPortfolio is the only nullable top-level field, so callers must handle a response with no
 * portfolio. The two lists may be empty but are never null.
 */
data class TalteRioResponse(
    @c_2("recommendedWealthbaskets")
    val recommendedWealthbaskets: List<RecommendedTalterio>,
    @c_2("userPortfolio")
    val usersPortfolio: UsersPortfolio?,
    @c_2("talterioCatalogue")
    val talterioCatalogue: TalterioCatalogue
) {
    data class TalterioCatalogue(
        @c_2("discoveryByCategories")
        val discoveryByCategories: List<DiscoveryByCategory>,
        @c_2("talterioPageLinks")
        val talteRioPageLinks: TalteRioPageLinks
    ) {
        data class DiscoveryByCategory(
            @c_2("discoveryUrl")
            val discoveryUrl: String,
            @c_2("imageKey")
            val imageKey: String?,
            @c_2("tagDisplayName")
            val displayName: String
        )
    }

    /**
     * This is declared at the outer level rather than inside TalterioCatalogue, yet the
     * catalogue's talteRioPageLinks field is its only use here.
     */
    data class TalteRioPageLinks(
        @c_2("exploreAllUrl")
        val discoverAllWealthbaskets: String,
        @c_2("learnMoreUrl")
        val learnMore: String
    )

    data class UsersPortfolio(
        @c_2("currentValue")
        val currentValue: Double,
        @c_2("managePortfolioUrl")
        val managePortfolioUrl: String,
        @c_2("returnPct")
        val returnPct: Double,
        @c_2("returns")
        val returns: Double,
        @c_2("totalInvestment")
        val totalInvestment: Double,
        @c_2("updatedAt")
        val updatedAt: Long
    )

    data class RecommendedTalterio(
        @c_2("advisor")
        val advisor: String,
        @c_2("description")
        val description: String,
        @c_2("discoveryUrl")
        val discoveryUrl: String,
        @c_2("displayIconUrl")
        val displayIconUrl: String,
        @c_2("displayName")
        val displayName: String,
        @c_2("fundInvestmentDetails")
        val fundInvestmentDetails: FundInvestmentDetails,
        @c_2("risk")
        val risk: String
    ) {
        /**
         * returnDuration and returnPercentage are nullable, so showing a return needs a fallback
         * when either is missing. minimumAmount and returnType are always present.
         */
        data class FundInvestmentDetails(
            @c_2("minimumAmount")
            val minimumAmount: Double,
            @c_2("returnDuration")
            val returnDuration: String?,
            @c_2("returnPercentage")
            val returnPercentage: Double?,
            @c_2("returnType")
            val returnType: String
        )
    }
}
