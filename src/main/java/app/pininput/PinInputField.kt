/*
 * Shows a PIN as a row of fixed-size cells drawn over one BasicTextField whose own text is never
 * drawn. Typed text is kept in local state. onValueChange stores and reports only input that
 * passes isValidPinInput, and it clears focus once the PIN is full and no error is set. The
 * decoration box draws maxLength cells, each through charRenderer or CharView, with colours chosen
 * by getBackgroundColor. An error label goes below the row, and focus is requested while the field
 * is enabled and not full.
 */
package app.pininput

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import app.ui.util.empty

/**
 * A PIN input field that accepts digits only, up to [maxLength] of them.
 */
@Composable
fun PinInputField(
    modifier: Modifier = Modifier,
    value: String = String.empty(),
    maxLength: Int = 6,
    isError: Boolean = true,
    isPassword: Boolean = false,
    mask: String = "*",
    error: String = String.empty(),
    isEnabled: Boolean = false,

    keyboardOptions: KeyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
    ),

    charRenderer: (@Composable (String, Boolean, Boolean) -> Unit)? = null,
    focusListener: (FocusState) -> Unit = { /* do nothing */  },
    onTextChange: (String) -> Unit,
) {
    // remember seeds this from value only on first composition; after that, only a full-length
    // value is copied in (see the next line).
    var pinTextValue: String by remember { mutableStateOf(value) }
    // Attached to the text field through its modifier, so the requestFocus call at the end has a
    // target.
    val focusRequester = remember { FocusRequester() }
    val focusManager: FocusManager = LocalFocusManager.current
    var isFocused: Boolean by remember { mutableStateOf(false) }
    // A later value shorter than maxLength, such as "", does not replace what was typed, so only a
    // complete value passed by the caller takes over the displayed digits.
    if (value.length == maxLength) pinTextValue = value
    BasicTextField(
            modifier =
                    modifier
                            .focusRequester(focusRequester)
                            .onFocusChanged {
                                // Stored so the decoration box can highlight the cell for the next
                                // digit.
                                isFocused = it.isFocused
                                focusListener(it)
                            },
            value = pinTextValue,
            onValueChange = {
                if (isValidPinInput(maxLength, it)) {
                    // Rejected input, such as a letter or a seventh digit when maxLength is 6, is
                    // not stored, so the field keeps showing the previous text.
                    pinTextValue = it
                    onTextChange(it)
                }
                // Drop focus once the PIN is complete and there is no error
                if (isValidPinInput(maxLength, it) && it.length == maxLength && error.isEmpty()) {
                    // The validity check is repeated so that rejected text can never clear focus.
                    // The error read here is the one from the current composition.
                    focusManager.clearFocus()
                }
            },
            keyboardOptions = keyboardOptions,
            enabled = isEnabled,
            singleLine = true,
            decorationBox = { _ ->
                Row(
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each cell has a gap on both sides, so two neighbouring cells are two gaps
                    // apart.
                    for (i in 0 until maxLength) {
                        Spacer(modifier = Modifier.size(ApeTheme.spacing.gap))
                        // Marks the next cell to fill. For example, "123" with maxLength 6 marks
                        // index 3, and a full PIN marks no cell.
                        val isFocusedIndexForPin = isFocused && pinTextValue.length == i && pinTextValue.length != maxLength

                        val backgroundColor: Color =
                                getBackgroundColor(
                                        isError = error.isNotEmpty(),
                                        isFocused = isFocusedIndexForPin,
                                )

                        // This local value hides the value parameter. Cells past the typed length
                        // are empty, filled cells show the mask when isPassword is set, and
                        // otherwise they show the digit itself.
                        val value =
                            when {
                                // The third argument given to charRenderer, i <= length, is true
                                // for the filled cells and the first empty one. For example, "12"
                                // gives true for indexes 0 to 2.
                                i >= pinTextValue.length -> String.empty()
                                isPassword -> mask
                                else -> pinTextValue[i].toString()
                            }

                        when {
                            // Use custom renderer if provided
                            charRenderer != null ->
                                charRenderer(
                                    value,
                                    error.isNotEmpty(),
                                    i <= pinTextValue.length,
                            )
                            // Render with CharView
                            else ->
                                CharView(
                                        text = value,
                                    modifier = Modifier
                                            .size(
                                                    ApeTheme.spacing.charWidth,
                                                    ApeTheme.spacing.charHeight + ApeTheme.spacing.padding
                                            )
                                            .clip(RoundedCornerShape(ApeTheme.spacing.gap)),
                                        color = backgroundColor,
                                        isCursorVisible = error.isNotEmpty()
                                )
                        }

                        Spacer(modifier = Modifier.size(ApeTheme.spacing.gap))
                    }
                }
            },
    )

    // The label and its error semantics appear only when error is not empty, the same test that
    // turns on the error colours and the underline in the cells.
    if (error.isNotEmpty())
            Text(
                    modifier =
                            Modifier.padding(
                                            top = ApeTheme.spacing.padding,
                                            bottom = 0.dp,
                                            start = 0.dp,
                                            end = 0.dp
                                    )
                                    .semantics { error("error_field") },
                    text = error,
                    color = ApeTheme.colors.error,
                    style = ApeTheme.typography.errorLabel
            )

    if (isEnabled && pinTextValue.length != maxLength) {
        // Because the key is Unit, the effect runs once while this branch stays in the
        // composition. It runs again if the branch leaves and later comes back.
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}

/**
 * Draws one cell: the background colour fills the clipped box, the text sits in the centre, and an
 * underline can be added along the bottom edge.
 */
@Composable
private fun CharView(
    text: String,
    modifier: Modifier,
    color: Color,
    isCursorVisible: Boolean = true
) {
    Box(
            modifier =
                    modifier
                            .background(color)
    ) {
        Text(
                text = text,
                modifier = Modifier.align(Alignment.Center),
                style = ApeTheme.typography.pinCharacter.copy(textAlign = TextAlign.Center)
        )
        // The caller passes error.isNotEmpty(), so the underline appears only in the error state,
        // even though the default is true.
        if (isCursorVisible) {
            Divider(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    color = ApeTheme.colors.error,
                    thickness = ApeTheme.spacing.stroke
            )
        }
    }
}

// Background of a PIN cell: error first, then focus, else the default
@Composable
private fun getBackgroundColor(isError: Boolean, isFocused: Boolean): Color {
    // An error colour wins over focus, so a focused cell still shows the error background.
    return when {
        isError -> ApeTheme.colors.errorBackground
        isFocused -> ApeTheme.colors.focusedBackground
        else -> ApeTheme.colors.defaultBackground
    }
}

// All characters are ASCII digits and the input is within maxLength
private fun isValidPinInput(maxLength: Int, it: String): Boolean {
    // An empty string passes, so deleting every digit is accepted. Only the characters '0' to '9'
    // count, so other Unicode digits are rejected.
    return it.all { char -> char in '0'..'9' } && it.length <= maxLength
}
