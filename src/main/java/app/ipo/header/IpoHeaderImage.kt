/*
 * Draws a layered header banner whose height is derived from the screen width. Three remote PNG
 * layers (background, moon and stars, foreground) and a looping Lottie animation all pin to the
 * top, start and bottom of one ConstraintLayout, and a title and subtitle column fills the space
 * to the right of the animation. In Compose, children declared later are drawn over earlier ones,
 * so the declaration order below sets the stacking order of the layers.
 */
package app.ipo.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import imageurl.ImageFormat
import imageurl.ImageUrlBuilder
import ape.image.ApeImage
import app.ipo.details.ResIdHolder
import app.ipo.details.ResIds
import ape.text.ApeText
import app.theme.ApeTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlin.math.max

/**
 * Each tag is passed as the image name in its layer's URL, so changing one selects a different
 * remote asset.
 */
private val backgroundTag = "IPO_header_background"
private val moonStarsTag = "IPO_header_moon_stars"
private val foregroundTag = "IPO_header_foreground"

@Composable
fun IpoHomePageHeaderImage() {
    // Header height follows the screen width, but never drops below 348dp.
    val imageHeight = max(LocalConfiguration.current.screenWidthDp.dp.value * 0.48333332f, 348f)
    // Width follows height at a fixed ratio: at the 348dp minimum height this gives about 720dp,
    // and nothing bounds it to the screen width.
    val imageWidth = imageHeight * 2.0689654f
    // The animation slot is 40% of the height, 139.2dp at the 348dp minimum, and the text column
    // starts where this slot ends.
    val imageTrailWidth = imageHeight * 0.4f
    Row {
        // The layout height is fixed to the computed value while its width fills the row, so every
        // top-and-bottom-linked child is centred inside that height.
        ConstraintLayout(
            modifier = Modifier
                .height(imageHeight.dp)
                .fillMaxWidth()
        ) {
            // The text column uses logoImageRef as its start anchor, so the animation's width
            // directly controls where the text begins.
            val (backgroundRef, logoImageRef, moonImageRef, logoTextRef, foregroundRef) = createRefs()
            // The image URLs are built from the application context.
            val context = LocalContext.current.applicationContext
            // The URL requests the same height and width as the constrained size, so the image is
            // fetched at the size it is drawn.
            ApeImage(
                url = ImageUrlBuilder(context).folder("stocks/mobile").name(backgroundTag).format(ImageFormat.PNG)
                    .height(imageHeight.dp).width(imageWidth.dp).build(),
                contentDescription = "ipo header home background",
                modifier = Modifier.constrainAs(backgroundRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)

                    width = Dimension.value(imageWidth.dp)
                    height = Dimension.value(imageHeight.dp)
                },
                contentScale = ContentScale.FillWidth,
            )
            // This layer uses constraints identical to the background's, so it overlaps it exactly
            // and is drawn on top of it.
            ApeImage(
                url = ImageUrlBuilder(context).folder("stocks/mobile").name(moonStarsTag).format(ImageFormat.PNG)
                    .height(imageHeight.dp).width(imageWidth.dp).build(),
                contentDescription = "ipo header home moon",
                modifier = Modifier.constrainAs(moonImageRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)

                    width = Dimension.value(imageWidth.dp)
                    height = Dimension.value(imageHeight.dp)
                },
                contentScale = ContentScale.FillWidth,
            )
            // The composition is loaded from a raw resource, and the delegated value stays null
            // until loading finishes, so the animation draws nothing before that.
            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(ResIdHolder.resId)
            )
            // The size is set both in the constraint block and in trailing size modifiers, and
            // both use the same values.
            LottieAnimation(
                composition = composition,
                modifier = Modifier
                    .constrainAs(logoImageRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                        bottom.linkTo(parent.bottom)

                        width = Dimension.value(imageTrailWidth.dp)
                        height = Dimension.value(imageHeight.dp)
                    }
                    .height(imageHeight.dp)
                    .width(imageTrailWidth.dp),
                iterations = LottieConstants.IterateForever,
            )
            // This layer is declared after the animation, so it is drawn over it.
            ApeImage(
                url = ImageUrlBuilder(context).folder("stocks/mobile").name(foregroundTag).format(ImageFormat.PNG)
                    .height(imageHeight.dp).width(imageWidth.dp).build(),
                contentDescription = "ipo header home cloud",
                modifier = Modifier.constrainAs(foregroundRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    bottom.linkTo(parent.bottom)

                    width = Dimension.value(imageWidth.dp)
                    height = Dimension.value(imageHeight.dp)
                },
                contentScale = ContentScale.FillWidth,
            )
            // Because the column is linked to both top and bottom with wrapContent height, it is
            // vertically centred, and it spans from the animation's end to 16dp before the
            // parent's end.
            Column(
                modifier = Modifier.constrainAs(logoTextRef) {
                    top.linkTo(parent.top)
                    end.linkTo(parent.end, 16.dp)
                    bottom.linkTo(parent.bottom)
                    start.linkTo(logoImageRef.end)

                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title and subtitle share the header text colour and differ only in
                // typography.
                ApeText(
                    text = stringResource(id = ResIds.headerTitle),
                    style = ApeTheme.typography.heading
                        .copy(color = ApeTheme.colors.headerText),
                )
                ApeText(
                    text = stringResource(id = ResIds.headerSubtitle),
                    style = ApeTheme.typography.body
                        .copy(color = ApeTheme.colors.headerText),
                )
            }
        }
    }
}
