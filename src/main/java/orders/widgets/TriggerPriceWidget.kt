package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.valdano.veldevia.common.util.keepDecimalPlaces
import keyboard.CustomKeyBoardField

@Composable
fun TriggerPriceWidget(
  modifier: Modifier = Modifier,
  error: String,
  isError: Boolean = false,
  triggerPrice: String,
  onFocus: (String) -> Unit,
  onValidationErrorShown: (String, HashMap<String, String>.() -> Unit, String) -> Unit,
  onTriggerPrice: (String) -> Unit,
) {
  ErrorWidget(
    modifier = modifier,
    error = error,
    triggerPrice = triggerPrice,
    isError = isError,
    onClick = {
      onValidationErrorShown(
        "TRIGGER_PRICE",
        { put("valueType", "FLOAT") },
        error,
      )
    },
  ) { enabled ->
    OrderRowWidget(
      modifier = Modifier.testTag("test_tag_widget_trigger_price"),
      label = TriggerPriceSingletons.triggerPriceLabelComposable,
      content =
        {
          CustomKeyBoardField(
            text = triggerPrice,
            enabled = enabled,
            onFocus = onFocus,
            onValueChange = { triggerPrice ->
              onTriggerPrice(
                triggerPrice.keepDecimalPlaces(),
              )
            },
          )
        },
    )
  }
}
