/*
 * Models the home screen as a closed set of section kinds, each passing its fixed layout type
 * string to the base class. Only the search and recommendation header sections set isSticky to
 * true; every other section keeps the false default and carries its own title, flags or items.
 */
package home.sections

import banner.types.BannerSlot
import app.items.BannerItem
import kotlinx.collections.immutable.ImmutableList
import screener3.ScreenerStock
import sellavo.DiscoveryItem

/**
 * Base class for the home sections, each with its layout type and whether it stays sticky.
 */
sealed class HomeSection(val type: String, val isSticky: Boolean = false) {

    /**
     * Declared with no body, so members can only be attached from outside, such as extension
     * functions on HomeSection.Companion.
     */
    companion object

    /**
     * An object, because it holds no data beyond its type and sticky flag.
     */
    object SearchSection : HomeSection("search", isSticky = true)
    object RecommendationHeaderSection : HomeSection("recommendationHeader", isSticky = true)
    class BannerSection(
        val bannerUseCase: BannerSlot,
        val aspectRatio: Float,
    ) : HomeSection("banner")

    class OfferingSection(
        val items: ImmutableList<BannerItem>
    ) : HomeSection("offering")

    class IposSection(
        val title: String,
        val isExpanded: Boolean,
        val items: ImmutableList<DiscoveryItem.IpoItem>
    ) : HomeSection("ipos")

    class ScreenerSection(
        val screenerId: String,
        val title: String,
        val subTitle: String,
        val featured: Boolean,
        val items: ImmutableList<ScreenerStock>
    ) : HomeSection("screener")

    class TalteRioSection(
        val title: String,
        val subTitle: String,
        val isVisible: Boolean,
        val redirectionUrl: String,
        val items: ImmutableList<DiscoveryItem.FundItem>
    ) : HomeSection("talteRio")
}
