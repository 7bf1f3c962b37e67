package discovery.mapper

import providers.ResourceProvider
import app.recommendation.TalteRioRecommendation
import app.resources.StringRes
import sellavo.DiscoveryItem
import home.sections.HomeSection
import kotlinx.collections.immutable.toImmutableList

class PortfolioMapper(private val resourceProvider: ResourceProvider) {

    fun mapPortfolio(recommendation: TalteRioRecommendation?): HomeSection.TalteRioSection? {
        if (recommendation == null) return null
        // Title and subtitle fall back to the default resource strings when the recommendation
        // leaves them null.
        return HomeSection.TalteRioSection(
            title = recommendation.title ?: resourceProvider.getString(StringRes.wealth_basket_default_title),
            subTitle = recommendation.description
                ?: resourceProvider.getString(StringRes.wealth_basket_default_subtitle),
            showViewAll = true,
            redirectionUrl = recommendation.redirectUrl,
            items = recommendation.wealthbaskets.map { basket ->
                with(basket.fundInvestmentDetails) {
                    // returnStats joins duration and type with a space, e.g. "3Y" and "CAGR" give
                    // "3Y CAGR"; without a duration the text starts with a space.
                    DiscoveryItem.FundItem(
                        icon = basket.displayIconUrl,
                        advisor = basket.advisor,
                        tags = basket.risk,
                        subTitle = basket.description,
                        title = basket.displayName,
                        returnStats = "${returnDuration ?: ""} $returnType",
                        returnValue = returnPercentage,
                        minInvestment = minimumAmount,
                        discoveryUrl = basket.discoveryUrl
                    )
                }
            }.toImmutableList()
        )
    }
}
