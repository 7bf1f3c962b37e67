/*
 * Builds the ordered list of home screen sections from a discovery response, switching to the IO
 * context for the work. Fixed sections frame the output in this order: search, then an optional
 * offerings carousel, then a recommendation header and a market carousel banner. After these come
 * the mapped recommendations in response order, and finally an MF banner. Each recommendation is
 * sent by its reported type to one of three mappers. A mapper that returns null adds nothing, so
 * the list always holds at least the four fixed sections.
 */
package discovery.widget

import app.thread.TaskExecutor
import banner.types.BannerSlot
import app.recommendation.IpoRecommendation as IPORecommendations
import app.recommendation.RecommendationSection
import app.recommendation.ScreenerRecommendation as ScreenerRecommendations
import app.recommendation.TalteRioRecommendation as TalterioRecommendations
import discovery.DiscoveryResponse
import discovery.mapper.BasketMapper
import discovery.mapper.ObriMexMapper
import discovery.mapper.OfferingMapper
import discovery.mapper.PortfolioMapper
import home.sections.HomeSection
import kotlinx.coroutines.withContext

class HomeWidgetProvider(private val offeringWidgetTransformer : OfferingMapper,
                         private val ipoWidgetTransformer : ObriMexMapper,
                         private val talteRioWidgetTransformer :PortfolioMapper,
                         private val screenerWidgetTransformer: BasketMapper
):
        WidgetProvider {
    override suspend fun fetchWidgets(response: DiscoveryResponse): List<HomeSection> {
        // The list is built and returned inside this block, so all mapping runs on
        // TaskExecutor.ioContext rather than on the caller's dispatcher.
        return withContext(TaskExecutor.ioContext) {
            val list = mutableListOf<HomeSection>()
            list.add(HomeSection.SearchSection)
            val carouselItems = offeringWidgetTransformer.mapOfferings(response.offerings)
            carouselItems?.let { list.add(it) }
            list.add(HomeSection.RecommendationHeaderSection)
            list.add(HomeSection.BannerSection(BannerSlot.MARKET_CAROUSEL, 1.822f))
            // map is used only for its side effects on list, so the order of the recommendations
            // decides the order of their sections.
            response.recommendations.map {
                when (it.getType()) {
                    RecommendationSection.IPO -> {
                        // The cast relies on getType() matching the runtime class; a mismatch
                        // throws ClassCastException.
                        val sec = it as IPORecommendations
                        val section = ipoWidgetTransformer.mapObriMex(sec)
                        section?.let { list.add(it) }
                    }
                    RecommendationSection.TALTERIO -> {
                        val sec = it as TalterioRecommendations
                        val section = talteRioWidgetTransformer.mapPortfolio(sec)
                       section?.let{ list.add(it)}
                    }

                    RecommendationSection.SCREENER -> {
                        val sec = it as ScreenerRecommendations
                        val section = screenerWidgetTransformer.mapBasket(sec)
                        section?.let{ list.add(it)}
                    }
                    else -> {}
                }
            }
            list.add(HomeSection.BannerSection(BannerSlot.MF_BANNER, 3.489f))
            list
        }
    }
}
