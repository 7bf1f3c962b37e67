/*
 * Shows one banner image at a fixed width and height, with a shimmer placeholder drawn over it
 * while the image loads. Banner builds a resized image URL and passes it to ImageBannerView, which
 * wraps Coil's AsyncImage. ImageBannerView reports loading, success and error back through
 * callbacks, and these set Banner's isLoading state, which decides whether the shimmer is shown.
 * Clicks and load errors are passed to the caller along with the banner's id.
 */
package app.banners

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import coil.compose.AsyncImage
import androidx.compose.ui.platform.LocalContext
import app.theme.ApeTheme
import banner.model.Banner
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
    width: Dp,
    height: Dp,
    onBannerClicked: (String) -> Unit,
    onError: (String, Throwable) -> Unit

) {
    // This starts as false, so the shimmer appears only after AsyncImage reports that loading has
    // begun. Success or error sets it back to false.
    var isLoading by remember { mutableStateOf(false) }
    val context = LocalContext.current
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {

        // The width and height are passed in so the fetched image matches the size of the box it
        // fills.
        val transformedImageUrl =
            ImageUrlTransformer.transform(
                context = context,
                imageUrl = bannerData.imageUrl,
                width = width,
                height = height
            )

        // On an error, the banner id goes to the caller and isLoading is cleared, so the shimmer
        // does not stay over a failed image.
        ImageBannerView(
            url = transformedImageUrl,
            width = width,
            height = height,
            onClick = { onBannerClicked(bannerData.id) },
            onLoadingStart = { isLoading = true },
            onLoadingEnd = { isLoading = false },
            onError = { onError(bannerData.id, it); isLoading = false },
        )


        // The shimmer comes after the image in the Box, so it is drawn on top of it.
        if (isLoading) {
            ShimmerAnimation(
                itemVM = ShimmerItemVM(
                    width = width,
                    height = height,
                    modifier = Modifier,
                    cornerRadius = ApeTheme.spacing.medium,
                )
            )
        }
    }
}

@Composable
private fun ImageBannerView(
    modifier: Modifier = Modifier,
    url: String,
    height: Dp,
    width: Dp,
    onClick: () -> Unit,
    onLoadingStart: () -> Unit,
    onLoadingEnd: () -> Unit,
    onError: (Throwable) -> Unit,
) {
    // Crop fills the fixed size, the image is clipped to the theme's corner radius, and the whole
    // image responds to clicks.
    AsyncImage(
        model = url,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier.width(width).height(height)
            .clip(RoundedCornerShape(ApeTheme.dimensions().cornerRadius))
            .clickable(
                onClick = onClick
            ),
        onSuccess = { onLoadingEnd() },
        onError = { onError(it.result.throwable) },
        onLoading = { onLoadingStart() },
    )
}
