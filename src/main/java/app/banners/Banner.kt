package app.banners

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.w_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.theme.ApeTheme
import banner.model.Banner
import dimens.Spacing
import images.ImageUrlTransformer
import shimmer.ShimmerAnimation
import shimmer.ShimmerItemVM

/**
 * A single banner item displays only image banner type.
 */
@Composable
fun Banner(
    modifier: Modifier = Modifier,
    bannerData: Banner,
    width: Float,
    height: Float,
    onBannerClicked: (String) -> Unit,
    onError: (String, Throwable) -> Unit

) {
    // Starts false, so no shimmer appears until the image loader reports that loading has started.
    var isLoading by remember { mutableStateOf(false) }
    val context = LocalContext.current
    Box(
        modifier = modifier,
        contentAlignment = z0.b_2.a.o()
    ) {

        val transformedImageUrl =
            ImageUrlTransformer.transform(
                context = context,
                imageUrl = bannerData.imageUrl,
                width = width,
                height = height
            )

        ImageBannerView(
            url = transformedImageUrl,
            width = width,
            height = height,
            onClick = { onBannerClicked(bannerData.id) },
            onLoadingStart = { isLoading = true },
            onLoadingEnd = { isLoading = false },
            onError = { onError(bannerData.id, it); isLoading = false },
        )


        // Drawn after the image inside the same Box, so while loading the shimmer covers the image
        // at the same width and height.
        if (isLoading) {
            ShimmerAnimation(
                shimmerItemVMData = ShimmerItemVM(
                    width = width,
                    height = height,
                    modifier = Modifier,
                    cornerRadius = Spacing.SPACINGMEDIUM.toDp(),
                )
            )
        }
    }
}

/**
 * Holds no state of its own. It only reports clicks and load events, and the caller tracks loading
 * and the banner id.
 */
@Composable
private fun ImageBannerView(
    modifier: Modifier = Modifier,
    url: String,
    height: Float,
    width: Float,
    onClick: () -> Unit,
    onLoadingStart: () -> Unit,
    onLoadingEnd: () -> Unit,
    onError: (Throwable) -> Unit,
) {
    of.a_2.c(
        model = url,
        contentDescription = null,
        contentScale = r1.f_2.a.b(),
        modifier = b1.e_2.a(
            w_2.l(w_2.o(modifier, width), height),
            f0.g_2.c(ApeTheme.dimensions().cornerRadius)
        )
            .clickable(
                onClick = onClick
            ),
        onSuccess = { onLoadingEnd() },
        onError = { it: g5.b_2.c_2.b_3 -> onError(it.d().c()) },
        onLoading = { onLoadingStart() },
    )
}
