/*
 * Turns an optional screener recommendation into a featured home-screen screener section,
 * converting each instrument with InstrumentMapper's display-model extension.
 */
package discovery.mapper

import app.recommendation.ScreenerRecommendation
import discover.InstrumentMapper
import home.sections.HomeSection
import kotlinx.collections.immutable.toImmutableList
import app.ui.util.empty

class BasketMapper {
    /**
     * A null recommendation yields null, so callers can drop the section. An empty instrument list
     * still produces a section, just with no items.
     */
    internal fun mapBasket(recommendation: ScreenerRecommendation?): HomeSection.ScreenerSection? =
        recommendation?.let {
            HomeSection.ScreenerSection(
                screenerId = it.screenerId,
                title = it.name,
                subTitle = it.subTitle ?: String.empty(),
                featured = true,
                items = it.instruments.map { instrument -> with(InstrumentMapper) { instrument.toDisplayModel() } }
                    .toImmutableList()
            )
        }
}
