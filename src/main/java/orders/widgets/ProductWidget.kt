/*
 * Renders the product row of the order form: a fixed label beside a field that offers exactly
 * Delivery and Intraday.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.common.ui.R
import app.orderform.ProductType
import ape.text.ApeText
import orders.components.fields.ProductField

@Composable
fun ProductWidget(
    modifier: Modifier = Modifier,
    selectedProductType: ProductType,
    onProductSelect: (ProductType) -> Unit,
) {
    // The widget holds no selection state of its own. The value shown changes only when the caller
    // handles onProductSelect and passes back a new selectedProductType.
    OrderRowWidget(
        modifier = modifier.then(Modifier.testTag("test_tag_widget_product")),
        label = {
            ApeText(text = stringResource(R.string.product_label))
        },
        content = {
            ProductField(
                selectedProductType = selectedProductType,
                items = listOf(ProductType.Delivery, ProductType.Intraday),
                onSelect = onProductSelect,
            )
        },
    )
}
