package ape.buttons.split

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder

/**
 * Mirrors AldaNorSplitCombinedLarge at ButtonSize.REGULAR, with no subtext. The flags are
 * recombined for each side, so marking one side secondary never leaves the other side primary.
 */
@Composable
fun AldaNorSplitCombinedRegular(
    modifier: Modifier = Modifier,
    leftState: ButtonStateHolder = ButtonStateHolder(isPrimary = true),
    rightState: ButtonStateHolder = ButtonStateHolder(isPrimary = true),
    textLeft: String,
    textRight: String,
    onClickLeft: () -> Unit,
    onClickRight: () -> Unit,
) {
    Row(
        modifier = modifier
    ) {

        // A side stays primary only while the other side is not secondary.
        AldaNorSplitBase(
            modifier = Modifier.weight(1F),
            buttonState = ButtonStateHolder(
                leftState.isPrimary && !rightState.isSecondary,
                leftState.isSecondary,
            ),
            text = textLeft,
            splitButtonType = SplitButtonType.LEFT,
            enabled = true,
            buttonSize = ButtonSize.REGULAR,
            onClick = onClickLeft
        )

        // The gap's width comes out of the row first, and each weight(1F) button then gets half of
        // what remains.
        Spacer(Modifier.width(SplitButtonAttributes.splitButtonBridgeWidth))

        AldaNorSplitBase(
            modifier = Modifier.weight(1F),
            buttonState = ButtonStateHolder(
                rightState.isPrimary && !leftState.isSecondary,
                rightState.isSecondary,
            ),
            text = textRight,
            splitButtonType = SplitButtonType.RIGHT,
            enabled = true,
            buttonSize = ButtonSize.REGULAR,
            onClick = onClickRight
        )
    }
}
