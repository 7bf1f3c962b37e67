/*
 * Supplies the limit-price row's label and a preview that renders LimitPriceWidget with fixed
 * inputs.
 */
package orders.widgets

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.common.ui.R
import app.theme.ApeTheme

object LimitPriceWidgetComposables {

    /**
     * Style copies label2 and replaces only the color, so the theme's other typography settings
     * stay as they are.
     */
    val label: @Composable() () -> Unit = @Composable {
        ApeText(
            text = stringResource(R.string.label_limit_price),
            style = ApeTheme.typography.label2().copy(
                color = ApeTheme.colors.textPrimary()
            )
        )
    }

    /**
     * Fixed inputs: no error, price "23" and no-op callbacks, so input changes nothing.
     */
    val preview: @Composable() () -> Unit = {
        LimitPriceWidget(
            modifier = Modifier.padding(),
            error = "",
            price = "23",
            onFocus = { },
            onLimitPrice = { /* no operation */ },
            onValidationErrorShown = { _, _, _ -> }
        )
    }

}
