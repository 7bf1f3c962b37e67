/*
 * Wraps a caller-supplied text field so it can be edited by a custom on-screen keyboard as well as
 * by normal input. The field registers with the shared keyboard controller under a random id and
 * reports its position in the root whenever it is laid out. When it gains focus, it asks the
 * controller to target and show the keyboard. Keys sent for that id are turned into new text and
 * cursor values by applySoftKey and applyEditAction. The new text goes back to the caller through
 * onTextChange, and the cursor is kept in local state.
 */
package customkeyboard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import app.input.keys.KeyInput
import app.input.keys.KeyboardKey as SpecialKey
import customkeyboard.ui.KeyBoardController
import customkeyboard.ui.LocalCustomKeyBoardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.UUID

@Composable
fun CustomKeyBoardFieldContainer(
    modifier: Modifier = Modifier,
    onFocusChanged: (FocusState) -> Unit = {},
    textValue: String,
    onTextChange: (String) -> Unit,
    textField: @Composable (value: TextFieldValue, onValueChange: (TextFieldValue) -> Unit, modifier: Modifier) -> Unit
){
    // The random id is kept across recompositions, so the controller's routing and position
    // reports always refer to the same field.
    val uniqueKey = remember { UUID.randomUUID().toString() }
    val selectionState = remember { mutableStateOf(TextRange.Zero) }
    // The value is rebuilt whenever the caller's text or the stored selection changes, so an edit
    // sent through onTextChange comes back as a new textValue with the cursor saved from the soft
    // key.
    val textFieldValueState = remember(textValue, selectionState.value) {
        mutableStateOf(TextFieldValue(textValue, selectionState.value))
    }
    val width = remember { mutableStateOf(0f) }
    val height = remember { mutableStateOf(0) }
    val keyBoardController = LocalCustomKeyBoardController.current
    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()

    // Applies the soft keys pressed for this field to its current text and cursor.
    LaunchedEffect(uniqueKey, textFieldValueState.value, selectionState.value) {
        // Because the effect is keyed on the current value, collection restarts after each edit
        // and always reads the latest text and cursor.
        keyBoardController
            .filterByField(uniqueKey)
            .collect { key ->
                val currentValue = textFieldValueState.value
                val updatedValue = applySoftKey(
                    key = key,
                    text = currentValue.text,
                    start = currentValue.selection.start,
                    focusManager = focusManager
                )
                // Only the cursor is stored here; the text reaches the field after the caller
                // passes it back as textValue.
                selectionState.value = updatedValue.selection
                onTextChange(updatedValue.text)
            }
    }

    // Edits from the system input path update the local value right away, as well as the cursor
    // and the caller's text.
    val onValueChange: (TextFieldValue) -> Unit =  { newTextFieldValue ->
        textFieldValueState.value = newTextFieldValue
        selectionState.value = newTextFieldValue.selection
        onTextChange(newTextFieldValue.text)
    }

    textField(
        textFieldValueState.value,
        onValueChange,
        modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                // The field's top in the root: the keyboard layout compares it with the
                // keyboard's top to scroll a covered field into view.
                width.value = coordinates.positionInRoot().y
                height.value = coordinates.size.height
                keyBoardController.notifyPositionLocated(
                    uniqueKey,
                    width.value,
                    height.value,
                )
            }
            .onFocusChanged { focusState ->
                if (focusState.isFocused) {
                    // Runs only when the field gains focus; losing focus triggers nothing here.
                    updateScrollState(
                        keyBoardController = keyBoardController,
                        uniqueKey = uniqueKey,
                        scope = scope,
                        width = width.value,
                        height = height.value,
                        isEndReached = false,
                    )
                }
                // The caller's callback receives every focus change, whether focus is gained or
                // lost.
                onFocusChanged(focusState)
            }
    )
}

private fun updateScrollState(
    keyBoardController: KeyBoardController,
    uniqueKey: String,
    scope: CoroutineScope,
    width: Float,
    height: Int,
    isEndReached: Boolean,
) {
    // Short delay before the keyboard is pointed at this field and shown.
    scope.launch {
        delay(200)
        // After the pause, the controller is pointed at this field before the end flag and
        // position are sent, and the keyboard is shown last.
        keyBoardController.updateCurrentKey(uniqueKey)
        keyBoardController.notifyEndReached(isEndReached)
        keyBoardController.notifyPositionLocated(
            key = uniqueKey,
            position = width,
            index = height,
        )
        keyBoardController.show()
    }
}

private fun applySoftKey(
    key: KeyInput,
    text: String,
    start: Int,
    focusManager: FocusManager,
): TextFieldValue {
    return when (key) {
        is KeyInput.CharInput -> {
            // The key is inserted at the cursor and the cursor moves one place; for example, "ab"
            // with cursor 1 and 'x' gives "axb" with cursor 2.
            val newText = StringBuilder(text).insert(start, key.code).toString()
            TextFieldValue(
                text = newText,
                selection = TextRange(start + 1),
            )
        }

        is KeyInput.TextInput -> {
            // Replaces the whole text and puts the cursor at its end.
            TextFieldValue(
                text = key.value,
                selection = TextRange(key.value.length),
            )
        }

        is KeyInput.SpecialInput -> applyEditAction(
            key = key.specialKey,
            text = text,
            start = start,
            focusManager = focusManager,
        )
    }
}

private fun applyEditAction(
    key: SpecialKey,
    text: String,
    start: Int,
    focusManager: FocusManager,
): TextFieldValue {
    return when (key) {
        SpecialKey.BACKSPACE -> {
            // An empty field stays empty.
            if (text.isEmpty()) return TextFieldValue()
            // With the cursor at the start there is nothing before it to delete, so text and
            // cursor are unchanged.
            if (start == 0) return TextFieldValue(text, selection = TextRange(start))
            // Removes the character before the cursor; for example, "abc" with cursor 2 becomes
            // "ac" with cursor 1.
            val newText = StringBuilder(text).removeRange(start - 1, start).toString()
            TextFieldValue(
                text = newText,
                selection = TextRange(start - 1),
            )
        }

        SpecialKey.NEXT -> {
            // Focus moves to the next field, and the text is kept. The cursor is reset to the
            // default zero range, which is then stored as the selection.
            focusManager.moveFocus(FocusDirection.Next)
            TextFieldValue(text = text)
        }
    }
}
