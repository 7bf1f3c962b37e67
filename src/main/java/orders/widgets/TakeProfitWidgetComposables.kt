/*
 * Holds the take-profit row's label, read from the target string resource and styled with the
 * theme's label2 typography in primary text color.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.common.ui.R
import app.theme.ApeTheme

object TakeProfitWidgetComposables {
     val label: @Composable() () -> Unit = @Composable {
        ApeText(
            text = stringResource(R.string.target),
            style = ApeTheme.typography.label2().copy(
                color = ApeTheme.colors.textPrimary()
            )
        )
    }
}
