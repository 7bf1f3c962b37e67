/*
 * Draws a row of banners whose layout depends on how many there are, after asking for any
 * permissions the widget state lists. BannerCarousel reads the banner list and hands it to a
 * private view: nothing for none, a centered single banner, a non-looping two-page pager, or a
 * looping pager for three or more. Each view takes banner width from the screen width minus its
 * own padding, and height from width divided by aspectRatio, so aspectRatio must be non-zero.
 */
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
import androidx.compose.ui.unit.times
import banner.model.Banner as BannerData
import uistate.BannerState as BannerWidgetData
import app.theme.ApeTheme
import app.ui.util.openAppSettings
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.valdano.veldevia.common.util.InvokeMultiplePermissions as invokeMultiplePermissions
import zentebex.ZenteBex

@OptIn(ExperimentalPermissionsApi::class)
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
    // Permissions are requested only while the state holds at least one code. The first callback
    // forwards to onPermissionResult, and the second opens the app's settings screen.
    if (widgetData.permissionCodes.value.isNotEmpty())
        invokeMultiplePermissions(widgetData.permissionCodes.value,
            { onPermissionResult() },
            { context.openAppSettings() })

    // The outer Box gets a fresh Modifier. The caller's modifier is passed down to whichever view
    // is chosen.
    Box(modifier = Modifier.fillMaxWidth()) {
        widgetData.banners.value.let {
            // The count picks the layout. For example, three or more banners go to
            // CyclicBannersView, and an empty list leaves the Box with no content.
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
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val contentPadding = ApeTheme.spacing.medium + ApeTheme.spacing.large
    // Content padding is taken off both sides. For example, a 360dp screen with a sample 24dp
    // padding gives a 312dp width, and an aspectRatio of 2 then gives a 156dp height.
    val bannerWidth = screenWidth - 2 * contentPadding
    val bannerHeight = bannerWidth / aspectRatio

    // Loops the list: with more than one banner the pager pages on without end.
    ZenteBex(
        list = banners,
        contentPadding = PaddingValues(horizontal = contentPadding),
        pageSpacing = ApeTheme.spacing.medium,
        pageSize = PageSize.Fixed(bannerWidth),
        modifier = modifier
    ) { modifier, bannerData ->
        Banner(
            modifier,
            bannerData,
            bannerWidth, bannerHeight,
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
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val padding = ApeTheme.spacing.small
    // Width subtracts the same small padding that the Box applies on each side, so the banner fits
    // the padded area.
    val bannerWidth = screenWidth - 2 * padding
    val bannerHeight = bannerWidth / aspectRatio

    Box(modifier = modifier.padding(horizontal = padding).fillMaxWidth(), contentAlignment = Alignment.Center) {
        // Banner gets no modifier here, so the caller's modifier only shapes the surrounding Box.
        Banner(
            bannerData = banner,
            width = bannerWidth,
            height = bannerHeight,
            onBannerClicked = onBannerClicked,
            onError = onImageLoadingError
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
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    val padding = ApeTheme.spacing.small
    val itemPadding = ApeTheme.spacing.medium
    // Only one side's padding is taken off, plus the page spacing and an extraLarge gap. With
    // sample values of 8, 16 and 32dp on a 360dp screen, the page is 304dp inside a 344dp content
    // area.
    val bannerWidth = screenWidth - padding - itemPadding - ApeTheme.spacing.extraLarge
    val bannerHeight = bannerWidth / aspectRatio

    // The two banners do not loop.
    ZenteBex(
        list = banners,
        contentPadding = PaddingValues(horizontal = padding),
        pageSpacing = itemPadding,
        pageSize = PageSize.Fixed(bannerWidth),
        modifier = modifier,
        infinite = false
    ) { modifier, bannerData ->
        Banner(
            modifier,
            bannerData,
            bannerWidth, bannerHeight,
            onBannerClicked,
            onImageLoadingError
        )
    }
}
