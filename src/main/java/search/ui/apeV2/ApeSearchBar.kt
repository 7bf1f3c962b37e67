package search.ui.apeV2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * The search input of the search title bar: one line of text that reports every change, with
 * [placeholder] shown while it is empty; [focused] asks for focus (and the keyboard) on entry.
 */
@Composable
fun ApeSearchBar(
    modifier: Modifier = Modifier,
    placeholder: String?,
    onTextChanged: (String) -> Unit,
    enabled: Boolean = true,
    focused: Boolean = false,
    state: KeyboardOptions = KeyboardOptions(),
    colors: KeyboardActions = KeyboardActions(),
) {
    var text by rememberSaveable { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    BasicTextField(
        value = text,
        onValueChange = {
            text = it
            onTextChanged(it)
        },
        modifier = modifier
            .background(ApeTheme.colors.backgroundSecondary, RoundedCornerShape(ApeTheme.spacing.cornerRadius))
            .padding(ApeTheme.spacing.itemSpacing)
            .focusRequester(focusRequester),
        enabled = enabled,
        singleLine = true,
        textStyle = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary),
        keyboardOptions = state,
        keyboardActions = colors,
        decorationBox = { field ->
            Box {
                if (text.isEmpty() && placeholder != null) {
                    ApeText(placeholder, style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textTertiary))
                }
                field()
            }
        },
    )
    if (focused) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
}
