/*
 * Maps a wealth-basket response into an ordered immutable list of display cards, paired with a
 * flag that is true when the user has no portfolio. Config is loaded first because the intro text
 * and section titles come from it. Cards follow a fixed order: portfolio or intro, optional
 * carousel and grid sections with their headers, then an action button, a disclaimer and an empty
 * card.
 */
package app.wealth

import app.wealth.TalteRioStrings.ACTION_TEXT
import app.wealth.TalteRioStrings.DISCLAIMER
import basket.cards.BasketCard
import solsanex.TalteRioConfigStore
import basket.cards.GridData
import basket.cards.WBCarouselData
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import talterio.TalteRioResponse

class TalteRioMapper(private val talteRioConfigManager: TalteRioConfigStore) {
    suspend fun buildBasketItems(response: TalteRioResponse): Pair<ImmutableList<BasketCard>, Boolean> {
        val config = talteRioConfigManager.loadConfig()
        // A null portfolio marks a non-investor; this flag chooses the intro card and the title
        // variants, and is returned as the pair's second value.
        val isNonInvestor = response.usersPortfolio == null
        val mutableList = mutableListOf<BasketCard>()

        // The let block returns Unit rather than null, so the run branch adds the intro card only
        // when the portfolio is absent.
        response.usersPortfolio?.let {
            mutableList +=
                BasketCard.PortfolioCard(
                    investedValue = it.totalInvestment,
                    currentValue = it.currentValue,
                    totalChange = it.returns,
                    percentageChange = it.returnPct,
                    managePortfolioUrl = it.managePortfolioUrl,
                )
        } ?: run {
            mutableList +=
                BasketCard.IntroCard(
                    title = config.introCardTitles.title,
                    subTitle = config.introCardTitles.subTitle,
                    learnMore = response.talterioCatalogue.talteRioPageLinks.learnMore,
                )
        }

        // Each recommended basket becomes one carousel item; return type and duration are joined
        // with a space, null parts become empty strings, and a missing percentage shows as 0.0.
        if (response.recommendedWealthbaskets.isNotEmpty()) {
            mutableList +=
                BasketCard.Header(title = config.wbSectionTitles.carouselTitle.titleFor(isNonInvestor))
            mutableList +=
                BasketCard.CarouselCard(
                    carousel =
                        response.recommendedWealthbaskets.map { talteRio ->
                            WBCarouselData(
                                image = talteRio.displayIconUrl,
                                risk = talteRio.risk,
                                title = talteRio.displayName,
                                advisor = talteRio.advisor,
                                description = talteRio.description,
                                returnType = "${talteRio.fundInvestmentDetails.returnType.orEmpty()} ${talteRio.fundInvestmentDetails.returnDuration.orEmpty()}",
                                returnPercentage = talteRio.fundInvestmentDetails.returnPercentage ?: 0.0,
                                minimumAmount = talteRio.fundInvestmentDetails.minimumAmount,
                                discoveryUrl = talteRio.discoveryUrl,
                            )
                        }.toImmutableList(),
                )
        }

        // As with the carousel, the grid header and card are both skipped when there are no
        // categories; null names and image keys become empty strings.
        if (response.talterioCatalogue.discoveryByCategories.isNotEmpty()) {
            mutableList +=
                BasketCard.Header(title = config.wbSectionTitles.grid.titleFor(isNonInvestor))
            mutableList +=
                BasketCard.GridCard(
                    grid =
                        response.talterioCatalogue.discoveryByCategories.map {
                            GridData(title = it.displayName.orEmpty(), imageKey = it.imageKey.orEmpty(), discoveryUrl = it.discoveryUrl)
                        }.toImmutableList(),
                )
        }

        // These closing cards are added for every response, so the list always ends with the
        // action, disclaimer and Empty.
        mutableList +=
            BasketCard.ActionCta(
                text = ACTION_TEXT,
                actionUrl = response.talterioCatalogue.talteRioPageLinks.discoverAllWealthbaskets,
            )
        mutableList += BasketCard.DisclaimerView(disclaimer = DISCLAIMER)
        mutableList += BasketCard.Empty
        return mutableList.toImmutableList() to isNonInvestor
    }
}
