package discovery.mapper

import providers.ResourceProvider
import ipo.config.IpoConfigStore
import app.ipo.mapping.ObriMexTransformer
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

    fun mapObriMex(ipos: IpoRecommendation?): HomeSection.IposSection? {
        // A null recommendation or a null item list yields no section at all.
        val instruments = ipos?.items ?: return null
        val order = ipos.order
        // The plural title is used only when order exceeds one; zero or one gives the single
        // title.
        val sectionTitle = if (order > 1)
            resourceProvider.getString(StringRes.ipos_title_multiple)
        else
            resourceProvider.getString(StringRes.ipos_title_single)

        // View all shows when order is larger than the items carried, e.g. order 5 with 3 items.
        return HomeSection.IposSection(
            sectionTitle = sectionTitle,
            showViewAll = order > (instruments.size),
            ipos = instruments.map { ipo ->
                DiscoveryItem.IpoItem(
                    obriMex = obriMexTransformer.transform(
                        instrument = ipo,
                        subscriptionStatsConfig = runBlocking { ipoConfig.getSubscriptionStatsConfig() }
                    )
                )
            }.toImmutableList()
        )
    }
}
