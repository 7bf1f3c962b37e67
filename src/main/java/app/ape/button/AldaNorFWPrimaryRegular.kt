/*
 * Draws a primary button that spans the parent's width at regular size by handing everything to
 * AldaNorPrimaryBase. The caller's modifier is chained before fillMaxWidth, so its earlier entries
 * still apply.
 */
package app.ape.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import ape.buttons2.AldaNorPrimaryBase
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle

/**
 * Full-width regular primary button. It differs from AldaNorFWPrimaryLarge only in passing
 * ButtonSize.REGULAR.
 */
@Composable
fun AldaNorFWPrimaryRegular(
    modifier: Modifier = Modifier,
    state: ButtonStateHolder = ButtonStateHolder(isPrimary = true),
    text: String,
    buttonStyle: ButtonStyle,
    onClick: () -> Unit
) {
    // When the caller passes no state, the holder here is the default, which is newly built with
    // isPrimary = true on each call.
    AldaNorPrimaryBase(
        boundingModifier = modifier.fillMaxWidth(),
        buttonState = state,
        text = text,
        onClick = onClick,
        buttonStyle = buttonStyle,
        buttonSize = ButtonSize.REGULAR
    )
}
