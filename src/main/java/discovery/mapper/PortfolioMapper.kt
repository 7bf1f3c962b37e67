/*
 * Maps a TalteRio recommendation into a visible home-screen section with one fund item per wealth
 * basket. A missing title or description is replaced by a default string from the resource
 * provider.
 */
package discovery.mapper

import resources.ResourceProvider
import app.recommendation.TalteRioRecommendation
import app.resources.StringRes
import sellavo.DiscoveryItem
import home.sections.HomeSection
import kotlinx.collections.immutable.toImmutableList

class PortfolioMapper(private val resourceProvider: ResourceProvider) {

    internal fun mapPortfolio(recommendation: TalteRioRecommendation?): HomeSection.TalteRioSection? {
        // A null recommendation gives no section. A recommendation with no baskets still gives a
        // visible section with an empty list.
        if (recommendation == null) return null
        return HomeSection.TalteRioSection(
            title = recommendation.title ?: resourceProvider.getString(StringRes.wealth_basket_default_title),
            subTitle = recommendation.description
                ?: resourceProvider.getString(StringRes.wealth_basket_default_subtitle),
            isVisible = true,
            redirectionUrl = recommendation.redirectUrl,
            items = recommendation.wealthbaskets.map { basket ->
                with(basket.fundInvestmentDetails) {
                    // Inside with, returnDuration, returnType, returnPercentage and minimumAmount
                    // come from the basket's fundInvestmentDetails. returnType joins duration and
                    // type with a space: "3Y" and "CAGR" give "3Y CAGR", and a null duration
                    // leaves a leading space, as in " CAGR".
                    DiscoveryItem.FundItem(
                        image = basket.displayIconUrl,
                        advisor = basket.advisor,
                        risk = basket.risk,
                        description = basket.description,
                        title = basket.displayName,
                        returnType = "${returnDuration ?: ""} $returnType",
                        returnRate = returnPercentage,
                        returnAmount = minimumAmount,
                        discoveryUrl = basket.discoveryUrl
                    )
                }
            }.toImmutableList()
        )
    }
}
