/*
 * Shows the stop-loss heading as info-styled text that invokes onInfoClick when tapped and carries
 * a fixed test tag.
 */
package orders.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import ape.text.ApeInfoText as InfoText
import app.ralritro.ApeSpacing
import app.common.ui.R

@Composable
fun StopLossHeaderWidget(
    modifier: Modifier = Modifier,
    onInfoClick: () -> Unit
) {
    // Because clickable is chained after padding, the tap target covers the padded text's inner
    // area, not the vertical padding itself.
    InfoText(
        text = stringResource(R.string.stop_loss),
        modifier = modifier.testTag("test_tag_widget_stop_loss_header")
            .padding(vertical = ApeSpacing.spacing.s)
            .clickable(onClick = remember(onInfoClick) { { onInfoClick() } })
    )
}
