package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.common.ui.R
import app.theme.ApeTheme

/**
 * Lambdas are held in an object, so each is created once and the same instance is passed on every
 * recomposition.
 */
internal object TriggerPriceSingletons {
    val triggerPriceLabelComposable: @Composable () -> Unit = {
        ApeText(
            text = stringResource(R.string.trigger_price),
            style = ApeTheme.typography.labelStyle()
                .copy(
                    color = ApeTheme.colors.labelColor(),
                ),
        )
    }
    /**
     * Disabled, with empty text and no-op callbacks, so it only shows the hint and never reports
     * input or focus.
     */
    val triggerPriceFieldComposable: @Composable () -> Unit = {
        triggerPriceWidget(
            modifier = Modifier,
            text = "",
            enabled = false,
            hint = "23.0",
            onValueChange = {},
            onTimeFieldFocused = { _, _, _ -> },
            onPriceTypeSwitch = {},
        )
    }
}
