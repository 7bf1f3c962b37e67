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
        splitButton(
            modifier = Modifier.weight(1F),
            state = ButtonStateHolder(
                leftState.isPrimary && !rightState.isSecondary,
                leftState.isSecondary,
            ),
            text = textLeft,
            type = SplitButtonType.LEFT,
            isSlim = true,
            size = ButtonSize.REGULAR,
            onClick = onClickLeft
        )

        // The gap's width comes out of the row first, and each weight(1F) button then gets half of
        // what remains.
        Spacer(Modifier.width(SplitButtonDimens.gap))

        splitButton(
            modifier = Modifier.weight(1F),
            state = ButtonStateHolder(
                rightState.isPrimary && !leftState.isSecondary,
                rightState.isSecondary,
            ),
            text = textRight,
            type = SplitButtonType.RIGHT,
            isSlim = true,
            size = ButtonSize.REGULAR,
            onClick = onClickRight
        )
    }
}
