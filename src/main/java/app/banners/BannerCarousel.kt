package app.banners

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PageSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.banners.model.BannerData
import app.banners.widget.BannerWidgetData
import app.theme.ApeTheme
import app.ui.util.openAppSettings
import com.valdano.veldevia.common.util.invokeMultiplePermissions
import zentebex.ZenteBex

@Composable
fun BannerCarousel(
    modifier: Modifier = Modifier,
    widgetData: BannerWidgetData,
    onPermissionResult: () -> Unit = {},
    onBannerClicked: (String) -> Unit,
    onImageLoadingError: (String, Throwable) -> Unit,
    aspectRatio: Float
) {
    val context = LocalContext.current
    // Permissions are requested only when the list is non-empty. The second callback opens the app
    // settings.
    if (widgetData.permissions.value.isNotEmpty())
        invokeMultiplePermissions(widgetData.permissions.value,
            { onPermissionResult() },
            { context.openAppSettings() })

    Box(modifier = Modifier.fillMaxWidth()) {
        // The layout is chosen by count; an empty list renders nothing.
        widgetData.banners.value.let {
            when (it.size) {
                0 -> {} //Do nothing
                1 -> SingleBannerView(modifier,it[0], onBannerClicked,onImageLoadingError,aspectRatio)
                2 -> TwoBannersView(modifier,it, onBannerClicked,onImageLoadingError,aspectRatio)
                else -> CyclicBannersView(modifier,it, onBannerClicked,onImageLoadingError,aspectRatio)
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun CyclicBannersView(
    modifier: Modifier,
    banners: List<BannerData>,
    onBannerClicked: (String) -> Unit,
    onImageLoadingError: (String, Throwable) -> Unit,
    aspectRatio: Float
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val contentPadding = ApeTheme.spacing.medium + ApeTheme.spacing.large
    // Banner width is the screen minus the horizontal content padding on both sides. For example,
    // a 360dp screen with 40dp padding gives 280dp.
    val bannerWidth = screenWidth - 2 * contentPadding
    // Int divided by Float yields a Float. aspectRatio must be positive: zero gives an infinite
    // height. With 280dp and ratio 2, the height is 140dp.
    val bannerHeight = bannerWidth / aspectRatio

    // Loops the list; the item count is banners.size * 100, so 3 banners give 300 slots to scroll
    // through before running out.
    ZenteBex(
        spinningItems = banners,
        contentPadding = PaddingValues(horizontal = contentPadding.dp),
        itemPadding = ApeTheme.spacing.medium.dp,
        pageSize = PageSize.Fixed(bannerWidth.dp),
        itemsCountFactor = banners.size * 100,
        modifier = modifier,
        scrollEnabled = true,
        reverseLayout = false
    ) { modifier, bannerData ->
        Banner(
            modifier,
            bannerData,
            bannerWidth.dp, bannerHeight.dp,
            onBannerClicked,
            onImageLoadingError
        )
    }
}

@Composable
private fun SingleBannerView(
    modifier : Modifier,
    banner: BannerData,
    onBannerClicked: (String) -> Unit,
    onImageLoadingError: (String, Throwable) -> Unit,
    aspectRatio: Float
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val padding = ApeTheme.spacing.small
    val bannerWidth = screenWidth - 2 * padding
    val bannerHeight = bannerWidth / aspectRatio

    // The outer modifier goes on the Box rather than the Banner. The Box padding matches the 2 *
    // small taken off bannerWidth.
    Box(modifier = modifier.padding(horizontal = padding.dp).fillMaxWidth(), contentAlignment = Alignment.Center) {
        Banner(
            banner = banner,
            width = bannerWidth.dp,
            height = bannerHeight.dp,
            onBannerClicked = onBannerClicked,
            onImageLoadingError = onImageLoadingError
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun TwoBannersView(
    modifier: Modifier,
    banners: List<BannerData>,
    onBannerClicked: (String) -> Unit,
    onImageLoadingError: (String, Throwable) -> Unit,
    aspectRatio: Float
) {
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val padding = ApeTheme.spacing.small
    val itemPadding = ApeTheme.spacing.medium
    // Only the start padding, the item gap and extraLarge are taken off the width. The second
    // banner therefore begins extraLarge dp before the screen edge, and both banners show without
    // scrolling.
    val bannerWidth = screenWidth - padding - itemPadding - ApeTheme.spacing.extraLarge
    val bannerHeight = bannerWidth / aspectRatio

    // Scrolling is disabled, so the two banners stay fixed in place.
    ZenteBex(
        spinningItems = banners,
        contentPadding = PaddingValues(horizontal = padding.dp),
        itemPadding = itemPadding.dp,
        pageSize = PageSize.Fixed(bannerWidth.dp),
        modifier = modifier,
        scrollEnabled = false,
        reverseLayout = false
    ) { modifier, bannerData ->
        Banner(
            modifier,
            bannerData,
            bannerWidth.dp, bannerHeight.dp,
            onBannerClicked,
            onImageLoadingError
        )
    }
}
