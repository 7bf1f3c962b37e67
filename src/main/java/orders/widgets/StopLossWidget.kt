package orders.widgets

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import app.common.ui.Strings
import com.valdano.veldevia.common.util.limitDecimalInput
import java.util.HashMap
import orders.components.fields.CustomKeyBoardField

/**
 * Stop-loss entry row. Every edit passes through limitDecimalInput before reaching
 * stopLossValueChange, so callers only ever receive the limited text.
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
    // The validation callback ignores what GroupOrderWidget passes. It always reports "STOP_LOSS",
    // StopLossTrackingConfig and the current error.
    GroupOrderWidget(
        modifier = modifier,
        error = error,
        primaryValue = stopLossValue,
        enabled = enabled,
        estimatedComposable = estimatedLossComposable,
        onValidationErrorShown = {
            onValidationErrorShown(
                "STOP_LOSS",
                StopLossTrackingConfig,
                error
            )
        },
        inputComposable = {
            OrderRowWidget(
                modifier = Modifier.testTag("test_tag_widget_stop_loss"),
                titleComposable = {
                    Text(
                        text = stringResource(Strings.STOP_LOSS),
                        style = ApeTextStyle.SubHeading.copy(
                            color = ApeColor.Black,
                            fontWeight = FontWeight.W600
                        )
                    )

                }, trailingComposable = {
                    CustomKeyBoardField(
                        value = stopLossValue,
                        enabled = it,
                        onFocus = onFocus,
                        onValueChange = {
                            stopLossValueChange(limitDecimalInput(it))
                        },
                    )
                }
            )
        },
    )

}
