/*
 * Maps a button size to typography: LARGE, REGULAR and SMALL share the regular button style, and
 * only TINY gets its own.
 */
package ape.buttons

import androidx.compose.runtime.Composable
import app.theme.ApeTheme

@Composable
fun getTextStyleFromSize(size: ButtonSize) = when (size) {
    ButtonSize.LARGE, ButtonSize.REGULAR, ButtonSize.SMALL -> ApeTheme.typography.buttonRegular()
    ButtonSize.TINY -> ApeTheme.typography.buttonTiny()
}
