package uistate

import androidx.compose.runtime.MutableState
import banner.model.Banner
import banner.types.BannerSlot

/**
 * The banners shown in one slot and the permissions a tapped banner asks for.
 */
data class BannerState(
    val bannerUseCase: BannerSlot,
    val banners: MutableState<List<Banner>>,
    val permissionCodes: MutableState<List<String>>,
)
