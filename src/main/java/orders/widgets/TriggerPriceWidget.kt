/*
 * Shows a trigger-price input row wrapped in ErrorWidget, which supplies the showingError flag
 * that the field uses for its error state. The text comes from the caller, and each edit is passed
 * through limitDecimalInput before it reaches onTriggerPrice.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.valdano.veldevia.common.util.limitDecimalInput
import orders.components.fields.CustomKeyBoardField

@Composable
fun TriggerPriceWidget(
  modifier: Modifier = Modifier,
  error: String,
  isError: Boolean = false,
  triggerPrice: String,
  onFocus: (Boolean) -> Unit,
  onValidationErrorShown: (String, HashMap<String, String>.() -> Unit, String) -> Unit,
  onTriggerPrice: (String) -> Unit,
) {
  ErrorWidget(
    modifier = modifier,
    error = error,
    showError = isError,
    onValidationErrorShown = {
      onValidationErrorShown(
        "TRIGGER_PRICE",
        { put("valueType", "FLOAT") },
        error,
      )
    },
  ) { showingError ->
    OrderRowWidget(
      modifier = Modifier.testTag("test_tag_widget_trigger_price"),
      label = TriggerPriceSingletons.triggerPriceLabelComposable,
      content =
        {
          CustomKeyBoardField(
            text = triggerPrice,
            isError = showingError,
            onFocus = onFocus,
            onValueChange = { triggerPrice ->
              onTriggerPrice(
                triggerPrice.limitDecimalInput(),
              )
            },
          )
        },
    )
  }
}
