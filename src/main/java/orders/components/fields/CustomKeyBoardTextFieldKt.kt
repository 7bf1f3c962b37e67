package orders.components.fields

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import customkeyboard.CustomKeyBoardFieldContainer
import app.ui.util.empty
import ape.inputfields.ApeAlphanumericInputField
import ape.inputfields.ApeInputFieldDefaults
import transformation.NumberTransformation

@Composable
fun CustomKeyBoardField(
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = false,
    transformation: VisualTransformation = NumberTransformation(),
    onFocus: (Boolean) -> Unit,
    onTextChange: (String) -> Unit
) {
    // The field is disabled by default, so callers must pass enabled = true for it to take input.
    CustomKeyBoardFieldContainer(
        modifier = modifier,
        onFocus = onFocus,
        onValueChange = remember(onTextChange) {
            { newText: String ->
                val filteredText = newText.filter { it.isDigit() || it == '.' }
                // Only digits and '.' reach the caller, so "1,234.5" is passed on as "1234.5". The
                // number of dots is not checked.
                onTextChange(filteredText)
            }
        },
        text = text
    ) { tvfValue, tvfOnChange, modifier ->
        ApeAlphanumericInputField(
            value = tvfValue,
            modifier = modifier.fillMaxSize(),
            onValueChange = tvfOnChange,
            unit = String.empty(),
            enabled = enabled,
            textStyle = ApeInputFieldDefaults.textStyle.copy(textAlign = TextAlign.End),
            transformation = transformation
        )
    }
}
