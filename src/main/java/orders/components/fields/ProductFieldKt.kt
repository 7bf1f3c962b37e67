/*
 * Shows product types as selection tabs, each with its label, and turns the index of the tapped
 * tab back into a ProductType for onSelect.
 */
package orders.components.fields

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.orderform.ProductType
import app.orderform.Strings
import app.tabs.ApeSelectionTab

@Composable
fun ProductField(
    modifier: Modifier = Modifier,
    selectedProductType: ProductType,
    items: List<ProductType>,
    onSelect: (ProductType) -> Unit
) {
    // Tab indices are fixed and do not depend on the order of items. Index 1 stands for Intraday,
    // and any other index stands for Delivery.
    ApeSelectionTab(
        items = items.map {
            // Intraday and Overnight get their own labels, and every other type gets the delivery
            // label.
            stringResource(
                when (it) {
                    ProductType.Intraday -> Strings.productTypeIntraday
                    ProductType.Overnight -> Strings.productTypeOvernight
                    else -> Strings.productTypeDelivery
                }
            )
        },
        selectedIndex = if (selectedProductType == ProductType.Intraday) 1 else 0,
        modifier = modifier.fillMaxWidth(),
        onTabSelected = remember(onSelect) {
            {
                // Example: tapping index 0 or index 2 both call onSelect with Delivery, and only
                // index 1 gives Intraday.
                onSelect(
                    if (it == 1) ProductType.Intraday else ProductType.Delivery
                )
            }
        }
    )
}
