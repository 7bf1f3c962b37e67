package banner.config

import banner.model.Banner
import banner.types.BannerSlot

/**
 * Turns the parsed config into banners by slot: unknown slot labels are dropped, and so are
 * banners of a type the app cannot read (which parse to null).
 */
class BannerMapper {
    fun map(bannersBySlotLabel: Map<String, List<Banner?>>?): BannerResponse? {
        bannersBySlotLabel ?: return null
        return BannerResponse(
            bannersBySlotLabel
                .mapKeys { BannerSlot.fromLabel(it.key) }
                .filterKeys { it != BannerSlot.UNKNOWN }
                .mapValues { it.value.filterNotNull() }
        )
    }
}
