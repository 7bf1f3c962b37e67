/*
 * Renders an order-form row for entering a purchase quantity or amount, whose label is either a
 * fixed quantity caption or a clickable selector naming the current QuantityMode. ErrorWidget
 * wraps the row: it receives the error text and enabled as showError, and hands back whether the
 * error is showing, which sets the keyboard field's error state. Each change from
 * CustomKeyBoardField is limited according to the mode before it reaches onQuantity. A memoized
 * callback handed to ErrorWidget reports the field kind, a value-type entry and the error text
 * through onValidationErrorShown.
 */
package orders.widgets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.common.ui.R
import app.orderform.QuantityMode
import app.orderform.isQuantity
import app.orders.ui.DownArrowText
import app.orders.ui.GroupingVisualTransformation
import app.theme.ApeTheme
import ape.text.ApeText
import orders.components.fields.CustomKeyBoardField
import com.valdano.veldevia.common.util.limitDecimalInput
import com.valdano.veldevia.common.util.truncate
import java.util.HashMap

@Composable
fun PurchaseModeWidget(
    modifier: Modifier = Modifier,
    error: String,
    enabled: Boolean,
    purchaseMode: QuantityMode,
    showPlaceholder: Boolean,
    onSelect: () -> Unit = {},
    onQuantity: (String) -> Unit,
    onFocus: (Boolean) -> Unit,
    quantity: String,
    onValidationErrorShown: (String, HashMap<String, String>.() -> Unit, String?) -> Unit
) {

    val widget = modifier.then(Modifier.fillMaxWidth())
    // Keyed on the callback, mode and error, so ErrorWidget gets the same lambda until the
    // reported data would change. For example, Quantity reports "QUANTITY" with valueType "INT",
    // and Amount reports "AMOUNT" with "FLOAT".
    val errorPayload = remember(onValidationErrorShown, purchaseMode, error) {
        fun() {
            // The second argument is a receiver lambda that only adds the valueType key to
            // whatever HashMap the caller applies it to.
            onValidationErrorShown.invoke(
                if (purchaseMode == QuantityMode.Quantity) "QUANTITY" else "AMOUNT",
                { put("valueType", if (purchaseMode == QuantityMode.Quantity) "INT" else "FLOAT") },
                error
            )
        }
    }
    // Kept across recompositions so the selector's clicks share one source; with indication null
    // the click shows no visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    // The field is marked as in error by the flag that ErrorWidget passes in (the error is
    // showing), not by enabled directly.
    ErrorWidget(
        modifier = widget,
        error = error,
        showError = enabled,
        onValidationErrorShown = errorPayload,
        content = { showingError ->

            OrderRowWidget(modifier = Modifier.testTag("test_tag_widget_purchase_unit"),
                label = {
                    if (showPlaceholder) {
                        ApeText(
                            text = stringResource(R.string.quantity),
                            style = ApeTheme.typography.label
                                .copy(color = ApeTheme.colors.text)
                        )
                    } else {
                        // Only reached when the placeholder is off, so the label then names the
                        // selected mode and opens the selection through onSelect.
                        val selectedName = purchaseUnitSelectedName(purchaseMode)

                        DownArrowText(
                            name = selectedName,
                            modifier = Modifier.fillMaxHeight()
                                .testTag("test_tag_selection_purchase_unit")
                                .clickable(
                                    interactionSource = interactionSource,
                                    indication = null,
                                    onClick = { onSelect() }
                                ),
                            style = ApeTheme.typography.label
                                .copy(color = ApeTheme.colors.text)
                        )
                    }
                }, content = {

                    val onQuantityChangedPropagate =
                        remember(
                            onQuantity,
                            purchaseMode
                        ) {
                            // Rebuilt only when onQuantity or the mode changes, so the field keeps
                            // one change handler across recompositions.
                            fun(it: String) {
                                onQuantity.invoke(
                                    when {
                                        // Modes where isQuantity holds go through truncate(10),
                                        // and all others through limitDecimalInput(10, 2), so
                                        // switching mode changes how the same typed text is
                                        // limited.
                                        purchaseMode.isQuantity -> it.truncate(10)
                                        else -> it.limitDecimalInput(10, 2)
                                    }
                                )
                            }
                        }

                    CustomKeyBoardField(
                        text = quantity,
                        isError = showingError,
                        transformation = GroupingVisualTransformation(),
                        onFocus = onFocus,
                        onValueChange = onQuantityChangedPropagate
                    )
                })

        }
    )
}

/**
 * Composable because stringResource reads the current configuration; the when covers both modes
 * without an else.
 */
@Composable
private fun purchaseUnitSelectedName(purchaseMode: QuantityMode) = when (purchaseMode) {
    QuantityMode.Amount -> stringResource(R.string.amount)
    QuantityMode.Quantity -> stringResource(R.string.quantity)
}
