/*
 * Draws a fixed loading placeholder page out of shimmer blocks, stacked in one column with the
 * theme's horizontal padding. The page composable is built only from the smaller helpers below.
 * Each helper sets a size, then clips, then paints the shimmer background. Every block size is a
 * fixed dp value, so the layout does not adapt to real content.
 */
package app.ipo.error

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import shimmer.roundedShimmerBackground
import shimmer.shimmerBackground
import app.theme.ApeTheme

@Composable
fun ObriMexPageShimmer() {
    Column(
        Modifier
            .padding(horizontal = ApeTheme.dimens.horizontalPadding)
    ) {
        CircularShimmer()
        SpacerShimmer(height = 10.dp)
        RectangularShimmer(width = 136.dp, height = 28.dp)
        SpacerShimmer(height = 4.dp)
        RectangularShimmer(width = 192.dp, height = 28.dp)
        SpacerShimmer(height = 4.dp)
        RectangularShimmer(width = 123.dp, height = 16.dp)
        SpacerShimmer(height = 8.dp)
        RectangularShimmer(width = 209.dp, height = 32.dp)
        SpacerShimmer(height = 28.dp)
        // Each of the two rows has a weighted Spacer that takes all free width, which pushes the
        // second 124dp block against the right edge.
        repeat(2) {
            Row(
                horizontalArrangement = Arrangement.SpaceAround
            ) {
                RectangularShimmer(width = 124.dp, height = 16.dp)
                Spacer(modifier = Modifier.weight(1f))
                RectangularShimmer(width = 124.dp, height = 16.dp)
            }
            SpacerShimmer(height = 4.dp)
        }
        SpacerShimmer(height = 20.dp)
        Box(
            Modifier
                .fillMaxWidth()
                .height(300.dp)
                .clip(RectangleShape)
                .roundedShimmerBackground()
        )
        SpacerShimmer(height = 20.dp)
        Row {
            // These two cards need 496dp plus the 16dp gap.
            RectangularShimmer(width = 240.dp, height = 360.dp)
            // Height is left at the theme spacing, but the 360dp cards set the row's height, so
            // that value has no visible effect here.
            SpacerShimmer(width = 16.dp)
            RectangularShimmer(width = 240.dp, height = 360.dp)
        }
        SpacerShimmer(height = 50.dp)
        RectangularShimmer(width = 220.dp, height = 24.dp)
        SpacerShimmer(height = 24.dp)
        // The rows have no spacer between them, so they touch. Each row is 48dp tall because the
        // rectangle is taller than the 32dp circle.
        repeat(3) {
            Row {
                CircularShimmer()
                SpacerShimmer(width = 10.dp)
                RectangularShimmer(width = 300.dp, height = 48.dp)
            }
        }
        SpacerShimmer(height = 10.dp)
        RectangularShimmer(width = 150.dp, height = 40.dp)
    }
}

@Composable
fun FullWidthShimmer(height: Dp, modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so any padding it carries is applied outside the fixed
    // height.
    Box(
        modifier
            .fillMaxWidth()
            .height(height)
            .clip(RectangleShape)
            .shimmerBackground(RectangleShape)
    )
}

@Composable
fun RectangularShimmer(
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier
) {
    Box(
        modifier
            .width(width)
            .height(height)
            .clip(RectangleShape)
            .shimmerBackground(RectangleShape)
    )
}

/** Empty gap; both sides default to the theme spacing. */
@Composable
fun SpacerShimmer(
    height: Dp = ApeTheme.dimens.spacing,
    width: Dp = ApeTheme.dimens.spacing
) {
    // Both dimensions are always set, so passing only one still leaves the theme spacing in the
    // other.
    Spacer(Modifier.height(height).width(width))
}

@Composable
fun CircularShimmer() {
    // The CircleShape clip is what makes the outline round, even though the background is painted
    // with RectangleShape.
    Box(Modifier.size(32.dp).clip(CircleShape).shimmerBackground(RectangleShape))
}
