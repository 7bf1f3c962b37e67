package app.banners

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.banners2.BannerViewModel
import app.banners2.FactoryProvider
import banner.types.BannerSlot
import locator.ServiceLocator

/**
 * The view model is keyed by the slot label, so widgets given the same label share one instance
 * and different labels get separate ones. The composition context must be an Activity, or the cast
 * fails.
 */
@Composable
fun BannerCarouselWidget(
    modifier: Modifier = Modifier,
    bannerUseCase: BannerSlot,
    viewModel: BannerViewModel = viewModel(
        factory = BannerViewModel.provideFactory(
            ServiceLocator.get(
                context = LocalContext.current as Activity,
                serviceClass = FactoryProvider::class.java
            ).bannerViewModelFactory(),
            bannerUseCase
        ),
        key = bannerUseCase.label
    ),
    spacing: Float
) {
val bannerState by viewModel.uiState.collectAsState()
bannerCarousel(
modifier = modifier,
state = bannerState,
onPermissionResult = viewModel::onPermissionResult,
onBannerClick = viewModel::onBannerClicked,
onImageError = viewModel::onImageLoadingError,
spacing = spacing
)
}
