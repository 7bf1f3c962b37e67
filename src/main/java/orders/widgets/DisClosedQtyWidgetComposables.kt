/*
 * Holds the disclosed-quantity row's themed label text and an empty content lambda.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.common.ui.R
import app.theme.ApeTheme

object DisClosedQtyWidgetComposables {

   val label: @Composable () -> Unit = @Composable {
        ApeText(
            text = stringResource(id = R.string.label_disclosed_quantity),
            style = ApeTheme.typography.label2().copy(
                color = ApeTheme.colors.textPrimary()
            )
        )
    }


    /**
     * Draws nothing, for slots that need a composable but show no body.
     */
    val emptyContent: @Composable () -> Unit = { }
}
