package discovery.mapper

import app.recommendation.ScreenerRecommendation
import discover.InstrumentMapper
import home.sections.HomeSection
import kotlinx.collections.immutable.toImmutableList
import app.ui.util.empty

class BasketMapper {
    /**
     * A null recommendation yields no section; a missing subtitle becomes an empty string and view
     * all is always shown.
     */
    fun mapBasket(recommendation: ScreenerRecommendation?): HomeSection.ScreenerSection? =
        recommendation?.let {
            HomeSection.ScreenerSection(
                basketId = it.screenerId,
                basketName = it.name,
                subTitle = it.subTitle ?: String.empty(),
                showViewAll = true,
                instruments = it.instruments.map(InstrumentMapper::toDisplayModel)
                    .toImmutableList()
            )
        }
}
