package banner.config

import banner.model.Banner
import banner.types.BannerSlot

/**
 * The banners of each slot.
 */
class BannerResponse(private val banners: Map<BannerSlot, List<Banner>>) {
    fun bySlot(): Map<BannerSlot, List<Banner>> = banners
}
