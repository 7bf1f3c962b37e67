/*
 * Supplies the product row's themed label and a preview that shows ProductWidget with Delivery
 * selected.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.common.ui.R
import app.orderform.ProductType
import app.theme.ApeTheme

object ProductWidgetComposables {

    val label: @Composable() () -> Unit = @Composable {
        ApeText(
            text = stringResource(R.string.label_product),
            style = ApeTheme.typography.label2().copy(
                color = ApeTheme.colors.textPrimary()
            )
        )
    }

    /**
     * The selection callback is empty and the selected type is a constant, so picking another
     * product leaves Delivery shown.
     */
    val preview: @Composable() () -> Unit = {
        ProductWidget(
            selectedProductType = ProductType.Delivery,
            onProductSelect = { }
        )
    }

}
