package positions.ui

import androidx.compose.animation.Crossfade
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import ape.text.ApeText

/** A price or P&L text that fades to its new value when a live update changes it. */
@Composable
fun AnimatedPriceText(text: String, style: TextStyle) {
    Crossfade(targetState = text, label = "price") { ApeText(text = it, style = style) }
}
