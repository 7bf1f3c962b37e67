/*
 * Lays out the upcoming-IPO loading placeholder as twenty ShimmerBlock(50 dp) entries inside an
 * inset-padded column. Each entry is followed by VerticalSpace(4 dp), so the last entry also
 * carries trailing space.
 */
package app.ipo.error

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme

@Composable
fun IpoUpcomingShimmer() {
    Column(
        modifier = Modifier.padding(
            horizontal = ApeTheme.spacing.inset,
            vertical = ApeTheme.spacing.inset
        )
    ) {
        repeat(20) {
            ShimmerBlock(50.dp)
            VerticalSpace(4.dp)
        }
    }
}
