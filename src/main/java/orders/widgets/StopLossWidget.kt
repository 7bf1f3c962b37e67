/*
 * Renders the stop-loss row inside a GroupOrderWidget, with a bold label beside a custom-keyboard
 * field that shows stopLossValue. The caller owns the value. Each edit passes through
 * limitDecimalInput before it reaches stopLossValueChange, so the caller only receives filtered
 * text. The error text and the enabled flag go to the group widget, which reports back when it has
 * shown an error.
 */
package orders.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.common.ui.Strings
import app.theme.ApeTheme
import ape.text.ApeText
import com.valdano.veldevia.common.util.limitDecimalInput
import java.util.HashMap
import orders.components.fields.CustomKeyBoardField

/**
 * enabled is never passed to the input field. It only becomes the group widget's showError flag.
 */
@Composable
fun StopLossWidget(
    modifier: Modifier,
    stopLossValue: String,
    onFocus: (Boolean) -> Unit,
    stopLossValueChange: (String) -> Unit,
    error: String,
    enabled: Boolean,
    estimatedLossComposable: @Composable () -> Unit,
    onValidationErrorShown: (String, (HashMap<String, Any?>.() -> Unit)?, String?) -> Unit
) {
    // The shown-error callback takes no input from GroupOrderWidget. It always reports the
    // "STOP_LOSS" key, the FLOAT value-type config and the error text from the current
    // composition.
    GroupOrderWidget(
        modifier = modifier,
        error = error,
        subtitle = stopLossValue,
        showError = enabled,
        estimatedLossProfitComposable = estimatedLossComposable,
        onValidationErrorShown = {
            onValidationErrorShown(
                "STOP_LOSS",
                StopLossTrackingConfig,
                error
            )
        },
        content = {
            OrderRowWidget(
                modifier = Modifier.testTag("test_tag_widget_stop_loss"),
                label = {
                    ApeText(
                        text = stringResource(Strings.STOP_LOSS),
                        style = ApeTheme.typography.subheading.copy(
                            color = ApeTheme.colors.textPrimary(),
                            fontWeight = FontWeight.W600
                        )
                    )

                }, content = {
                    CustomKeyBoardField(
                        text = stopLossValue,
                        isError = it,
                        onFocus = onFocus,
                        onValueChange = {
                            stopLossValueChange(it.limitDecimalInput())
                        },
                    )
                }
            )
        },
    )

}
