/*
 * Draws an AldaNorFWPrimaryRegular button with the given text and style. Its state comes from
 * isPrimary (true unless stated) and isSecondary. It runs onBuyClick on click, whatever the label
 * says.
 */
package app.orders.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ape.button.AldaNorFWPrimaryRegular
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle

@Composable
fun BuySellButton(
    modifier: Modifier,
    text: String,
    buttonStyle: ButtonStyle,
    isSecondary: Boolean,
    isPrimary : Boolean = true,
    onBuyClick: () -> Unit,
) {
    AldaNorFWPrimaryRegular(
        modifier = modifier,
        state = ButtonStateHolder(
            isPrimary = isPrimary,
            isSecondary = isSecondary
        ),
        text = text,
        buttonStyle = buttonStyle,
        onClick = onBuyClick,
    )
}
