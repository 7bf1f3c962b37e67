/*
 * Holds the stop-loss row's label, a themed text read from a string resource.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.common.ui.R
import app.theme.ApeTheme

object StopLossWidgetComposables {
    val label: @Composable() () -> Unit = @Composable {
        ApeText(
            text = stringResource(R.string.label_sl),
            modifier = Modifier,
            style = ApeTheme.typography.label2().copy(
                color = ApeTheme.colors.textPrimary()
            )
        )
    }


}
