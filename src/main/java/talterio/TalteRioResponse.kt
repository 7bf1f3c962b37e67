/*
 * Describes the shape of a JSON payload for Gson: one top-level class holds a list of recommended
 * baskets, an optional user portfolio and a catalogue, each modelled as a nested data class.
 * SerializedName ties each property to its JSON key, so a Kotlin name can differ from its key, as
 * usersPortfolio does from "userPortfolio". The classes hold data only and add no behaviour beyond
 * what data classes generate.
 */
package talterio

import com.google.gson.annotations.SerializedName

/**
 * Of the three top-level fields, only usersPortfolio is typed nullable, so callers must handle a
 * response that has no portfolio.
 */
data class TalteRioResponse(
    @SerializedName("recommendedWealthbaskets")
    val recommendedWealthbaskets: List<RecommendedTalterio>,
    @SerializedName("userPortfolio")
    val usersPortfolio: UsersPortfolio?,
    @SerializedName("talterioCatalogue")
    val talterioCatalogue: TalterioCatalogue
) {
    /**
     * Pairs the category list with the page links used to explore all items or learn more.
     */
    data class TalterioCatalogue(
        @SerializedName("discoveryByCategories")
        val discoveryByCategories: List<DiscoveryByCategory>,
        @SerializedName("talterioPageLinks")
        val talteRioPageLinks: TalteRioPageLinks
    ) {
        /**
         * The JSON key "tagDisplayName" fills displayName, and imageKey is typed nullable.
         */
        data class DiscoveryByCategory(
            @SerializedName("discoveryUrl")
            val discoveryUrl: String,
            @SerializedName("imageKey")
            val imageKey: String?,
            @SerializedName("tagDisplayName")
            val displayName: String
        )
    }

    /**
     * This is declared at the outer level rather than inside TalterioCatalogue, yet the
     * catalogue's talteRioPageLinks field is its only use here.
     */
    data class TalteRioPageLinks(
        @SerializedName("exploreAllUrl")
        val discoverAllWealthbaskets: String,
        @SerializedName("learnMoreUrl")
        val learnMore: String
    )

    /**
     * The money figures are all Doubles, and updatedAt is read as a Long.
     */
    data class UsersPortfolio(
        @SerializedName("currentValue")
        val currentValue: Double,
        @SerializedName("managePortfolioUrl")
        val managePortfolioUrl: String,
        @SerializedName("returnPct")
        val returnPct: Double,
        @SerializedName("returns")
        val returns: Double,
        @SerializedName("totalInvestment")
        val totalInvestment: Double,
        @SerializedName("updatedAt")
        val updatedAt: Long
    )

    /**
     * Each recommendation carries its investment terms in a nested fundInvestmentDetails object.
     */
    data class RecommendedTalterio(
        @SerializedName("advisor")
        val advisor: String,
        @SerializedName("description")
        val description: String,
        @SerializedName("discoveryUrl")
        val discoveryUrl: String,
        @SerializedName("displayIconUrl")
        val displayIconUrl: String,
        @SerializedName("displayName")
        val displayName: String,
        @SerializedName("fundInvestmentDetails")
        val fundInvestmentDetails: FundInvestmentDetails,
        @SerializedName("risk")
        val risk: String
    ) {
        /**
         * returnDuration and returnPercentage are nullable while minimumAmount and returnType are
         * not, so a recommendation can arrive without a stated return.
         */
        data class FundInvestmentDetails(
            @SerializedName("minimumAmount")
            val minimumAmount: Double,
            @SerializedName("returnDuration")
            val returnDuration: String?,
            @SerializedName("returnPercentage")
            val returnPercentage: Double?,
            @SerializedName("returnType")
            val returnType: String
        )
    }
}
