/*
 * Wraps an action label and draws it as themed label-style text inside the snackbar's action
 * button.
 */
package ape.atoms.snackbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.theme.ApeTheme
import ape.text.ApeText

internal class ActionText(private val text: String) {
    @Composable
    fun drawText(scope: RowScope) {
        ApeText(text = text, style = ApeTheme.typography.label)
    }
}
