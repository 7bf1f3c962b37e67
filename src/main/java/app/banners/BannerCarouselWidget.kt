package app.banners

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.banners2.BannerViewModel
import app.banners2.FactoryProvider
import banner.types.BannerSlot
import dagger.hilt.EntryPoints

/**
 * The view model is keyed by the slot label, so widgets given the same label share one instance
 * and different labels get separate ones.
 */
@Composable
fun BannerCarouselWidget(
    modifier: Modifier = Modifier,
    bannerUseCase: BannerSlot,
    viewModel: BannerViewModel = viewModel(
        factory = BannerViewModel.Factory(
            EntryPoints.get(
                LocalContext.current.applicationContext,
                FactoryProvider::class.java
            ).getFactory(),
            bannerUseCase
        ),
        key = bannerUseCase.label
    ),
    spacing: Float
) {
val bannerState by viewModel.uiState.collectAsState()
BannerCarousel(
modifier = modifier,
widgetData = bannerState,
onPermissionResult = viewModel::refreshBanners,
onBannerClicked = viewModel::onBannerClick,
onImageLoadingError = viewModel::dismissBanner,
aspectRatio = spacing
)
}
