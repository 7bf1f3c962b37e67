/*
 * Renders the take-profit input row inside GroupOrderWidget, passing along the error, current
 * value, enabled flag and estimated-profit slot. It also passes a callback that reports the
 * validation error under "TAKE_PROFIT" and uses ValueTypeInitializer to fill that report's map.
 * Each keystroke in the custom keyboard field goes through limitDecimalInput before it reaches
 * takeProfitValueChange.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.valdano.veldevia.common.util.limitDecimalInput
import orders.components.fields.CustomKeyBoardField

/**
 * enabled defaults to false, so callers must pass true for the widget to be enabled.
 */
@Composable
fun TakeProfitWidget(
    modifier: Modifier,
    error: String,
    enabled: Boolean = false,
    takeProfitValue: String,
    onFocus: (Boolean) -> Unit,
    takeProfitValueChange: (String) -> Unit,
    estimatedProfitComposable: @Composable () -> Unit,
    onValidationErrorShown: (errorType: String, getMapToInitialize: ((HashMap<String, String>) -> Unit)?, errorMessage: String?) -> Unit
) {
    // The row lambda receives whether the error shows; the field is drawn in its error colours
    // then.
    GroupOrderWidget( // custom widgets
        modifier,
        error,
        takeProfitValue,
        enabled,
        estimatedProfitComposable,
        { onValidationErrorShown("TAKE_PROFIT", ValueTypeInitializer, error) },
        { showError ->
            OrderRowWidget(
                modifier = Modifier.testTag(
                    "test_tag_widget_book_profit"
                ),
                label = TakeProfitWidgetComposables.label,
                content = {
                    CustomKeyBoardField(
                        text = takeProfitValue,
                        isError = showError,
                        onFocus = onFocus,
                        onValueChange = {
                            takeProfitValueChange(it.limitDecimalInput())
                        }
                    )
                }
            )
        }
    )
}
