/*
 * Renders one GridData entry as a fixed-height rounded card, with a remotely loaded icon at the
 * top-left and the title laid out below it by a ConstraintLayout. Tapping anywhere hands the
 * entry's discoveryUrl to the caller, so what happens on tap is decided by the caller. Spacing,
 * colours and text style all come from ApeTheme.
 */
package cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ape.text.ApeText
import app.theme.ApeTheme
import basket.cards.GridData
import com.valdano.veldevia.common.util.dpToPx
import ape.image.RemoteImage
import imageurl.ImageFormat
import imageurl.ImageUrlBuilder

// Clickable card showing the basket icon with its name below it
@Composable
fun GridCard(
    data: GridData,
    openTalteRioUrl: (String) -> Unit
) {
    // These theme values are read once so the icon and title share one edge margin and line up on
    // the start edge.
    val endMargin = ApeTheme.spacing.endMargin
    val itemGap = ApeTheme.spacing.itemGap
    val radius = ApeTheme.spacing.cornerRadius
    val edgeMargin = ApeTheme.spacing.edgeMargin

    // The whole card is the tap target and passes discoveryUrl to the callback.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .height(116.dp)
            .clickable { openTalteRioUrl(data.discoveryUrl) },
        shape = RoundedCornerShape(radius),
        color = ApeTheme.colors.cardBackground
    ) {
        ConstraintLayout {
            val (image, title) = createRefs()

            // Icon is loaded as stocks/mobile/ic_<imageKey> in PNG, sized in pixels
            val context = LocalContext.current
            // The request size uses the same 40 as the 40.dp display size, converted with dpToPx,
            // so changing the icon size means changing both places.
            val iconUrl = ImageUrlBuilder(context)
                .directory("stocks/mobile")
                .fileName("ic_" + data.imageKey)
                .width(40f.dpToPx(context))
                .height(40f.dpToPx(context))
                .format(ImageFormat.PNG)
                .build()

            RemoteImage(
                modifier = Modifier
                    .size(40.dp)
                    .constrainAs(image) {
                        // Only top and start are linked, so the icon stays pinned to the top-left
                        // corner and is not centred.
                        top.linkTo(parent.top, margin = edgeMargin)
                        start.linkTo(parent.start, margin = edgeMargin)
                    },
                url = iconUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop
            )

            ApeText(
                text = data.title,
                modifier = Modifier.constrainAs(title) {
                    start.linkTo(parent.start, margin = edgeMargin)
                    // The title sits between the icon's bottom and the card's bottom, so with the
                    // fixed 116dp height a long title is cut by maxLines and ellipsis and does not
                    // grow the card.
                    top.linkTo(image.bottom, margin = itemGap)
                    end.linkTo(parent.end, margin = endMargin)
                    bottom.linkTo(parent.bottom, margin = edgeMargin)
                    // The title width stretches between the start and end margins, so the ellipsis
                    // appears at the end margin.
                    width = Dimension.fillToConstraints
                },
                style = ApeTheme.typography.cardTitle.copy(color = ApeTheme.colors.textPrimary),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
