package shimmer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme

/** The loading placeholder of one list row: a round logo and two lines of text, shimmering. */
@Composable
fun ShimmerListItem(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ApeTheme.spacing.contentPadding, vertical = ApeTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium),
    ) {
        Spacer(Modifier.size(ApeTheme.spacing.avatarSize).shimmerBackground(CircleShape))
        Column(verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.small)) {
            Spacer(Modifier.fillMaxWidth(0.6f).height(14.dp).roundedShimmerBackground())
            Spacer(Modifier.fillMaxWidth(0.35f).height(12.dp).roundedShimmerBackground())
        }
    }
}

/** [shimmerItemCount] placeholder rows, shown while a list loads. */
@Composable
fun Shimmer(shimmerItemCount: Int = 5, modifier: Modifier = Modifier) {
    Column(modifier) {
        repeat(shimmerItemCount) { ShimmerListItem() }
    }
}
