/*
 * Holds two composable lambdas for a validity row: a themed label and a ValidityWidget bound to
 * fixed values, each created once and shared.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.common.ui.R
import app.orderform.ValidityType
import app.theme.ApeTheme

internal object ValiditySingletons {
    val validityLabelComposable: @Composable () -> Unit = {
        ApeText(
            text = stringResource(R.string.validity),
            style = ApeTheme.typography.labelStyle()
                .copy(
                    color = ApeTheme.colors.labelColor(),
                ),
        )
    }
    /**
     * Always shows Day validity, and clicks do nothing.
     */
    val validityFieldComposable: @Composable () -> Unit = {
        ValidityWidget(
            validity = ValidityType.Day,
            onSelectionClick = {},
        )
    }
}
