/*
 * Lays out one row with a name on the left and, on the right, exactly one of three trailing
 * elements: a tappable action icon with text, the value text, or a shimmering placeholder. Two
 * flags choose among them, and the private sizes at the end of the file fix the icon and
 * placeholder dimensions.
 */
package orders.review.confirmdialog

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.valdano.veldevia.common.util.getColorFilter
import shimmer.shimmerBackground as shimmer
import ape.image.ApeImage
import resources.R
import ape.text.ApeText
import app.theme.ApeTheme

/*
    A text component that shows the given name and value.
    While loading, a shimmer placeholder is shown instead of the value;
    when clickable, an icon with an action text is shown instead.
 */
@Composable
fun NameWithValue(
    name: String,
    value: String,
    modifier: Modifier = Modifier,
    nameStyle: TextStyle = ApeTheme.typography.nameTextStyle().copy(
        color = ApeTheme.colors.nameContent()
    ),
    valueStyle: TextStyle = ApeTheme.typography.valueTextStyle().copy(
        color = ApeTheme.colors.valueContent()
    ),
    isShimmer: Boolean = false,
    isClickable: Boolean = false,
    onClick: () -> Unit = {}
) {
    // fillMaxWidth together with SpaceBetween pushes the name to the start edge and the trailing
    // element to the end edge.
    Row(
        modifier = modifier.then(Modifier.fillMaxWidth()),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        ApeText(
            text = name,
            style = nameStyle
        )
        // isClickable is checked before isShimmer, so when both are true the action is shown; in
        // both that branch and the shimmer branch the value string is not displayed.
        if (isClickable) {
            // Only this inner row gets the click handler, so taps on the name do nothing.
            Row(
                modifier = Modifier.clickable { onClick() },
                verticalAlignment = Alignment.CenterVertically
            ) {
                ApeImage(
                    painter = painterResource(R.drawable.ic_action),
                    contentDescription = null,
                    modifier = Modifier.size(EdgePadding),
                    colorFilter = getColorFilter()
                )
                Spacer(Modifier.size(ApeTheme.spacing.smallSpacing()))
                ApeText(
                    text = stringResource(R.string.action_text),
                    style = ApeTheme.typography.actionTextStyle().copy(
                        color = ApeTheme.colors.actionContent()
                    )
                )
            }
        } else if (!isShimmer) {
            ApeText(
                text = value,
                style = valueStyle
            )
        } else {
            // The placeholder has a fixed 80 by 20 dp size instead of the value's width; clipping
            // comes before the shimmer so the effect stays inside the rounded corners.
            Box(
                Modifier
                    .width(ValueMinWidth)
                    .height(ContentPadding)
                    .clip(RoundedCornerShape(ApeTheme.spacing.smallSpacing()))
                    .shimmer()
            )
        }
    }
}
/**
 * Used as both the width and the height of the action icon.
 */
private val EdgePadding = 20.dp

private val ValueMinWidth = 80.dp

private val ContentPadding = 20.dp
