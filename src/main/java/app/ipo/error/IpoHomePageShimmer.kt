/*
 * Draws the IPO home page's loading placeholder as a column of eight identical card-shaped shimmer
 * boxes separated by gutter gaps. Each box is clipped to 8 dp rounded corners before its border
 * and shimmer are drawn, so both are cut to the rounded outline even though the shimmer is given a
 * rectangle.
 */
package app.ipo.error

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import shimmer.shimmerBackground as shimmer
import app.theme.ApeTheme

private val activeCardHeight = 158.dp

@Composable
fun IpoActiveCardShimmer() {
    Box(
        Modifier
            .height(activeCardHeight)
            .clip(RoundedCornerShape(8.dp))
            .fillMaxWidth()
            .border(1.dp, ApeTheme.colors.outline)
            .shimmer(RectangleShape)
    )
}

@Composable
fun IpoHomePageShimmer() {
    Column(
        modifier = Modifier.padding(
            horizontal = ApeTheme.spacing.gutter,
            vertical = ApeTheme.spacing.gutter
        ),
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.gutter)
    ) {
        // Each card is 158 dp tall and fills the width, so the column's content is 8 × 158 = 1264
        // dp plus seven gutter gaps.
        repeat(8) {
            IpoActiveCardShimmer()
        }
    }
}
