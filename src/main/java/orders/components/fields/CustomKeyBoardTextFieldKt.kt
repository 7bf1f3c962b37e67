/*
 * Wraps an input field in a custom-keyboard container and keeps only digits and dots in the text
 * it reports upward. The container passes the field's value, change handler and modifier into its
 * content lambda. Every edit goes through the filtering handler before it reaches onValueChange.
 * Focus changes are passed on as a plain Boolean.
 */
package orders.components.fields

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import customkeyboard.CustomKeyBoardFieldContainer
import ape.inputfields.ApeAlphanumericInputField
import ape.inputfields.ApeInputFieldDefaults
import app.orders.ui.GroupingVisualTransformation as NumberTransformation

/**
 * The caller owns text. The field shows whatever text it is given, and only the filtered value
 * comes back through onValueChange.
 */
@Composable
fun CustomKeyBoardField(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    isError: Boolean = false,
    transformation: VisualTransformation = NumberTransformation(),
    onFocus: (Boolean) -> Unit,
    onValueChange: (String) -> Unit
) {
    // isError only colours the field; it stays editable unless enabled is false.
    CustomKeyBoardFieldContainer(
        modifier = modifier,
        onFocusChanged = { onFocus(it.isFocused) },
        onTextChange = remember(onValueChange) {
            { newText: String ->
                val filteredText = newText.filter { it.isDigit() || it == '.' }
                // Example: "1,2a34.5" becomes "1234.5". Repeated dots are not merged, so "1..2"
                // passes through as it is. remember keeps this lambda the same across
                // recompositions until onValueChange changes.
                onValueChange(filteredText)
            }
        },
        textValue = text
    ) { tvfValue, tvfOnChange, modifier ->
        ApeAlphanumericInputField(
            value = tvfValue,
            modifier = modifier.fillMaxSize(),
            onValueChange = tvfOnChange,
            enabled = enabled,
            isError = isError,
            textStyle = ApeInputFieldDefaults.textStyle().copy(textAlign = TextAlign.End),
            transformer = transformation
        )
    }
}
