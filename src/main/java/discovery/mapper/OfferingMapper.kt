/*
 * Converts a list of offerings into a home-screen offering section of banner items, keeping the
 * list order. Each offering's type chooses the subclass to cast to and how the banner is filled.
 * The image URL comes from DiscoverImageUtil using the lowercased offering type, and only the
 * TalteRio banner uses the strict variant. Offerings whose type is null are dropped.
 */
package discovery.mapper

import android.content.Context
import app.items.BannerItem
import discover.DiscoverImageUtil
import home.sections.HomeSection
import kotlinx.collections.immutable.toImmutableList
import offering.EtfOffering
import offering.IpoOffering
import offering.Offering
import offering.OfferingType
import offering.StocksOffering
import offering.TalteRioOffering

class OfferingMapper(private val context: Context) {

    /**
     * Lowercases the value before the URL is built, so "ETF" and "etf" resolve to the same path.
     */
    private fun resolveLocalized(value: String): String =
        DiscoverImageUtil.buildOfferingsUrl(context, value.lowercase())

    /**
     * Same as resolveLocalized, but passes true as the third argument to buildOfferingsUrl.
     */
    private fun resolveLocalizedStrict(value: String): String =
        DiscoverImageUtil.buildOfferingsUrl(context, value.lowercase(), true)

    fun mapOfferings(offerings: List<Offering>?): HomeSection.OfferingSection? {
        // mapNotNull removes offerings whose type is null. A null list gives a null section, while
        // an empty list, or one where every type is null, gives a section with no items.
        return offerings?.mapNotNull { offering ->
            when (offering.getOfferingType()) {
                // Each cast requires that an offering reporting a type is that type's subclass. A
                // mismatch throws ClassCastException and aborts the whole mapping, not just that
                // item.
                OfferingType.TALTERIO ->
                    (offering as TalteRioOffering).let {
                        // This is the only banner that sets isHighlighted and fills the subtitle,
                        // which it takes from the description.
                        BannerItem(
                            type = OfferingType.TALTERIO,
                            imageUrl = resolveLocalizedStrict(offering.type),
                            code = null,
                            title = it.displayName,
                            subtitle = it.description,
                            isHighlighted = true,
                            tag = null
                        )
                    }

                OfferingType.IPO ->
                    (offering as IpoOffering).let {
                        // The code is the tag's text, or null when the offering has no tag.
                        // isHighlighted is not passed here, nor in the ETF or STOCKS banners.
                        BannerItem(
                            type = OfferingType.IPO,
                            imageUrl = resolveLocalized(offering.type),
                            code = it.tag?.text,
                            title = it.displayName,
                            subtitle = null,
                            tag = null
                        )
                    }

                OfferingType.ETF ->
                    (offering as EtfOffering).let {
                        BannerItem(
                            type = OfferingType.ETF,
                            imageUrl = resolveLocalized(offering.type),
                            code = null,
                            title = it.displayName,
                            subtitle = null,
                            tag = null
                        )
                    }

                OfferingType.STOCKS ->
                    (offering as StocksOffering).let {
                        BannerItem(
                            type = OfferingType.STOCKS,
                            imageUrl = resolveLocalized(offering.type),
                            code = null,
                            title = it.displayName,
                            subtitle = null,
                            tag = null
                        )
                    }

                null -> null
            }
        }?.let {
            HomeSection.OfferingSection(items = it.toImmutableList())
        }
    }
}
