/*
 * Renders a watchlist name input with an optional error hint beneath it. A single error string
 * drives both the field's error flag and whether the hint is shown. The caller owns the text and
 * receives each edit through onNameChange.
 */
package watchlist.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.weldazo.hinttext.ApeHintText
import app.weldazo.hinttext.HintTextType
import app.theme.ApeTheme
import ape.inputfields.ApeAlphanumericInputField as ApeAlphanumericInputFieldWithText
import com.valdano.watchlist.WatchListStrings
import androidx.compose.ui.semantics.contentDescription

/**
 * A pasted 35-character name reaches onNameChange as only its first 30 characters, so the caller
 * never holds a longer value.
 */
@Composable
fun TextFieldWithError(
    modifier: Modifier = Modifier,
    watchListName: String,
    onNameChange: (String) -> Unit,
    error: String,
    widgetText: String,
    isEnabled: Boolean = true
){
    Column(modifier) {
        // names are capped at 30 characters
        ApeAlphanumericInputFieldWithText(Modifier.semantics(mergeDescendants = false) {
            contentDescription = widgetText
        }, watchListName,stringResource(WatchListStrings.watchListNameHint), error.isNotEmpty(), {onNameChange(it.take(30)) }, enabled = isEnabled)

        // An empty error means that neither the spacer nor the hint is drawn.
        if(error.isNotEmpty()) {
            Spacer(modifier = Modifier.height(ApeTheme.spacing.textSpacing()))
            ApeHintText(hint = error, hintTextType = HintTextType.ERROR)
        }
    }
}
