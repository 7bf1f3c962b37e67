/*
 * Builds the home-screen IPO section from an IPO recommendation. It picks a singular or plural
 * title, then turns each IPO into an active card through the injected transformer, passing the
 * subscription stats config read from the IPO config store.
 */
package discovery.mapper

import resources.ResourceProvider
import ipo.config.IpoConfigStore
import app.ipo.mapping.IpoDataMapper as ObriMexTransformer
import app.recommendation.IpoRecommendation
import app.resources.StringRes
import sellavo.DiscoveryItem
import home.sections.HomeSection
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.runBlocking

class ObriMexMapper(
    private val resourceProvider: ResourceProvider,
    private val ipoConfig: IpoConfigStore,
    private val obriMexTransformer: ObriMexTransformer
) {

    internal fun mapObriMex(ipos: IpoRecommendation?): HomeSection.IposSection? {
        // A null recommendation or a null item list ends the mapping with no section.
        val instruments = ipos?.getItems() ?: return null
        val order = ipos.getOrder()
        // The title follows the recommendation's order value, not the item count: order 2 gives
        // the plural title, while 0 or 1 gives the singular one.
        val sectionTitle = if (order > 1)
            resourceProvider.getString(StringRes.ipos_title_multiple)
        else
            resourceProvider.getString(StringRes.ipos_title_single)

        // isExpanded is true only when order exceeds the item count; for example, order 3 with 2
        // items expands. The stats config is fetched inside runBlocking once for every item,
        // blocking the calling thread each time.
        return HomeSection.IposSection(
            title = sectionTitle,
            isExpanded = order > (instruments.size),
            items = instruments.map { ipo ->
                DiscoveryItem.IpoItem(
                    activeIpoCard = obriMexTransformer.toActiveCard(
                        ipo = ipo,
                        config = runBlocking { ipoConfig.getSubscriptionStatsConfig() }
                    )
                )
            }.toImmutableList()
        )
    }
}
