/*
 * Holds two composable lambdas for a trigger price row: a themed label and a TriggerPriceWidget
 * bound to fixed values. As object-level vals, each lambda is created once and shared by every
 * caller.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.common.ui.R
import app.theme.ApeTheme

internal object TriggerPriceSingletons {
    /**
     * copy keeps the rest of labelStyle and replaces only its colour with the theme's label
     * colour.
     */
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
     * Empty text, no error and no-op callbacks, so it never reports input or focus.
     */
    val triggerPriceFieldComposable: @Composable () -> Unit = {
        TriggerPriceWidget(
            modifier = Modifier,
            error = "",
            triggerPrice = "",
            onFocus = {},
            onValidationErrorShown = { _, _, _ -> },
            onTriggerPrice = {},
        )
    }
}
