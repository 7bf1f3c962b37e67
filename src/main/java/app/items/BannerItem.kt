/*
 * Immutable record of one banner's offering type, texts, image and tag, with highlighting off by
 * default.
 */
package app.items

import offering.OfferingType

class BannerItem(
    val type: OfferingType,
    val code: String?,
    val imageUrl: String,
    val title: String,
    val subtitle: String?,
    val isHighlighted: Boolean = false,
    val tag: String?
)
