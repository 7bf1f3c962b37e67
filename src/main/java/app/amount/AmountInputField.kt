/*
 * A Compose amount field that keeps its own text state, seeded from and reset by `value`, and
 * reports each accepted edit to the caller as a Double. Every edit first passes a format filter
 * (decimal or digits only), then an integer-length check, then a parse. Only a successful parse
 * changes the visible text, while the callback still receives 0.0 in place of a failed parse.
 * Focus state read from one shared interaction source drives both the outer border colour and the
 * field colours, and an optional flag moves focus into the field.
 */
package app.amount

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.Dp
import app.theme.ApeTheme
import ape.text.ApeText

@Composable
fun amountInputField(
    modifier: Modifier = Modifier,
    value: String = "",
    onValueChange: (Double) -> Unit,
    allowDecimal: Boolean = true,
    isError: Boolean = false,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    requestFocus: Boolean = false,
    minHeight: Dp = AmountInputFieldAttributes.getMinHeight(),
    placeholder: String = "Enter Amount",
    inputTransformation: VisualTransformation = DecimalInputTransformation(),
    keyboardOptions: KeyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number
    ),
    keyboardActions: KeyboardActions = KeyboardActions()
) {
    // Attached to the TextField below so that the launched effect can move focus into it.
    val focusRequester = remember { FocusRequester() }
    // The same source is passed to the TextField, so `isFocused` follows the field's real focus
    // state.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused by interactionSource.collectIsFocusedAsState()

    // The effect is keyed on the flag, so focus is requested when the flag turns true, and not
    // again while it stays true.
    LaunchedEffect(requestFocus) {
        if(requestFocus){
            focusRequester.requestFocus()
        }
    }

    // Holds the text shown in the field.
    var text by remember { mutableStateOf(value) }
    // Update the internal text state whenever the external value changes.
    LaunchedEffect(value) {
        // Any change to `value` overwrites the local text, replacing whatever the user typed since
        // then.
        text = value
    }

    // Function to handle text changes
    val onTextChange: (String) -> Unit = { newText ->
        if (NumericStrings.hasValidIntegerLength(newText)) {
            // An empty string or a lone "." counts as 0.0, so the user can clear the field or
            // start typing a decimal without the parse failing.
            val parsedValue = if (newText.isNotEmpty() && newText != ".") {
                newText.toDoubleOrNull()
            } else {
                0.0
            }

            // When the parse fails, the previous text stays on screen.
            if (parsedValue != null) {
                // Only a parsable value updates the visible text.
                text = NumericStrings.normalizeNumber(newText)
            }

            // This runs for every edit that passes the length check, including ones whose text was
            // rejected, with a failed parse reported as 0.0.
            onValueChange(parsedValue ?: 0.0)
        }
    }

    // Filter input by the allowed number format
    val filteredOnChange: (String) -> Unit = { newText ->
        if (allowDecimal) {
            // Edits that fail the format check are dropped entirely: the text stays as it was and
            // no callback fires.
            if (NumericStrings.isDecimalFormat(newText)) {
                onTextChange(newText)
            }
        } else {
            // With decimals disallowed, a typed "." fails this check and is ignored.
            if (NumericStrings.isDigitsOnly(newText)) {
                onTextChange(newText)
            }
        }
    }

    Column(
        modifier = modifier
    ) {
        // The Box clips to the field's shape and draws the border around the TextField, using the
        // same enabled, focus and error state as the field colours.
        Box(
            modifier = Modifier
                .clip(AmountInputFieldAttributes.getShape())
                .wrapContentHeight()
                .borderModifier(
                    enabled = enabled,
                    isFocused = isFocused,
                    isError = isError
                )
        ) {
            // The field shows the local `text` state. `inputTransformation` changes only how that
            // text is displayed, not the string that the filters and parser receive.
            TextField(
                value = text,
                onValueChange = filteredOnChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = minHeight)
                    .focusRequester(focusRequester),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = AmountInputFieldAttributes.getTextStyle(),
                placeholder = { placeholder(placeholder = placeholder, enabled = enabled) },
                leadingIcon = { rupeeSymbol(enabled = enabled) },
                isError = isError,
                visualTransformation = inputTransformation,
                keyboardOptions = keyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = true,
                interactionSource = interactionSource,
                shape = AmountInputFieldAttributes.getShape(),
                colors = AmountInputFieldAttributes.getTextFieldColors(
                    enabled,
                    isFocused,
                    isError
                )
            )
        }
    }
}

/** Custom border modifier for the input field */
private fun Modifier.borderModifier(
    enabled: Boolean,
    isFocused: Boolean,
    isError: Boolean
): Modifier = composed {
    // The colour comes from the same three flags as the field colours, so the border changes on
    // focus, error and disabled state.
    border(
        width = ApeTheme.dimensions.borderWidth,
        color = AmountInputFieldAttributes.getBorderColor(enabled, isFocused, isError),
        shape = AmountInputFieldAttributes.getShape()
    )
}

/** Placeholder for showing hint text as placeholder */
@Composable
private fun placeholder(
    placeholder: String,
    enabled: Boolean
) {
    // The style depends on `enabled`, so the hint can look different in a disabled field.
    ApeText(
        text = placeholder,
        style = AmountInputFieldAttributes.getPlaceholderTextStyle(enabled)
    )
}

/** Rupee symbol shown as the leading icon of the field */
@Composable
private fun rupeeSymbol(
    enabled: Boolean
) {
    // The symbol's colour follows `enabled`, like the placeholder.
    ApeText(
        text = "₹",
        style = ApeTheme.typography.body.copy(
            color = AmountInputFieldAttributes.getRupeeSymbolColor(enabled)
        )
    )
}
