/*
 * Draws the take-profit header: an info text and a switch in one row, with a note below when take
 * profit is disabled. isChecked drives only the switch, and isEnabled drives only the dimming and
 * the note. Flipping the switch reports the new value through onTakeProfitEnabledChange, and
 * tapping the info text calls onInfoClick. All state comes from the caller, so this composable
 * holds none of its own.
 */
package orders.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.ralritro.ApeSpacing
import app.common.ui.Strings
import ape.switches.ApeSwitch
import ape.text.ApeInfoText as InfoText
import ui.alerts.ApeAlert

@Composable
fun TakeProfitHeaderWidget(
    modifier: Modifier = Modifier,
    isChecked: Boolean,
    isEnabled: Boolean,
    onInfoClick: () -> Unit,
    onTakeProfitEnabledChange: (Boolean) -> Unit,
) {
    Column(
        modifier = modifier
    ) {
        // The provided value only affects children that read LocalContentAlpha. The alert below
        // sits outside this provider and is not dimmed by it.
        CompositionLocalProvider(
            LocalContentAlpha provides takeProfitHeaderAlpha(isEnabled)
        ) {
            OrderRowWidget(
                modifier = Modifier.testTag("test_tag_widget_book_profit_header"),
                label = {
                    InfoText(
                        modifier = Modifier
                            .padding(vertical = ApeSpacing.spacing.s)
                            .clickable {
                                // clickable comes after padding in the chain, so taps on the
                                // vertical padding also trigger onInfoClick.
                                onInfoClick()
                            },
                        text = stringResource(Strings.TAKE_PROFIT_INFO)
                    )
                },
                content = {
                    Box(modifier = Modifier.fillMaxWidth(), Alignment.CenterStart) {
                        // The switch is never given isEnabled. It still responds to taps and
                        // reports changes while the header is dimmed.
                        ApeSwitch(
                            checked = isChecked,
                            onCheckedChange = onTakeProfitEnabledChange
                        )
                    }
                }
            )
        }
        // The note appears below the row only while take profit is disabled, at the height of
        // ApeSpacing.spacing.horizontalPadding.
        if (!isEnabled)
            ApeAlert(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ApeSpacing.spacing.horizontalPadding),
                text = stringResource(Strings.TAKE_PROFIT_NOTE)
            )
    }
}

// Header content is shown at half alpha while take profit is disabled.
fun takeProfitHeaderAlpha(isEnabled: Boolean): Float = if (isEnabled) 1f else 0.5f
