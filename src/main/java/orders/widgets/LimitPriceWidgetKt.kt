/*
 * Shows a limit-price entry row inside ErrorWidget, where the enabled flag, not the error text,
 * switches the error display on. The caller owns the price text: each edit goes through
 * limitDecimalInput and is then handed to onLimitPrice.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.valdano.veldevia.common.util.limitDecimalInput
import orders.components.fields.CustomKeyBoardField

@Composable
fun LimitPriceWidget(
    modifier: Modifier,
    error: String,
    enabled: Boolean = false,
    price: String,
    onFocus: (Boolean) -> Unit,
    onLimitPrice: (String) -> Unit,
    onValidationErrorShown: (String, (HashMap<String, String>.() -> Unit), String?) -> Unit
) {
    ErrorWidget(
        modifier = modifier,
        error = error,
        showError = enabled,
        onValidationErrorShown = {
            onValidationErrorShown("LIMIT_PRICE", { put("valueType", "FLOAT") }, error)
        },
    ) { showDivider ->
        OrderRowWidget(
            modifier = Modifier.testTag("test_tag_widget_limit_price"),
            label = LimitPriceWidgetComposables.label,
        ) {
            CustomKeyBoardField(
                text = price,
                isError = showDivider,
                onFocus = onFocus,
                onValueChange = { newValue: String ->
                    onLimitPrice(newValue.limitDecimalInput())
                }
            )
        }
    }
}
