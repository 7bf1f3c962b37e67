/*
 * Draws a 40 dp row holding an open-orders label and a switch, both driven by the view model's
 * openOrdersStateFlow. Tapping the label or toggling the switch sends a new
 * PortfolioOpenOrderState, together with the section string, to updateOpenOrdersState. The
 * switch's shown state changes only once the flow emits the new value.
 */
package positions.filters.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import app.portfolio3.StringResources
import portfolio.positions.PortfolioOpenOrderState
import com.valdano.veldevia.positions.list.viewmodel.PortfolioOpenOrdersStateViewModel
import ape.switches.ApeSwitch
import ape.text.ApeText

@Composable
fun PortfolioOpenOrdersSwitchWidget(
    portfolioOpenOrdersViewModel: PortfolioOpenOrdersStateViewModel,
    section: String
) {
    // The value is read during composition, so the label's click handler uses the state from the
    // last recomposition.
    val openOrderState = portfolioOpenOrdersViewModel.openOrdersStateFlow.collectAsState().value
    // Remembered so the same interaction source survives recompositions. With indication set to
    // null, the label shows no press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier
            .height(40.dp)
            .padding(horizontal = ApeTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ApeText(
            text = stringResource(StringResources.openOrdersLabel),
            modifier = Modifier.clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Sends the opposite of the current state. For example, when isOn is true this
                // sends PortfolioOpenOrderState(false).
                portfolioOpenOrdersViewModel.updateOpenOrdersState(
                    PortfolioOpenOrderState(
                        !openOrderState.isOn()
                    ),
                    section
                )
            },
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary)
        )
        Spacer(
            modifier = Modifier
                .width(ApeTheme.spacing.small)
        )
        // The switch passes the value it requests straight through instead of inverting the
        // collected state. The 1.5 scale enlarges it.
        ApeSwitch(
            checked = openOrderState.isOn(),
            onCheckedChange = { value: Boolean ->
                portfolioOpenOrdersViewModel.updateOpenOrdersState(
                    PortfolioOpenOrderState(
                        value
                    ),
                    section
                )
            },
            modifier = Modifier.scale(1.5f)
        )
    }
}
