/*
 * Draws two large split buttons side by side in a Row, separated by a fixed bridge spacer. Each
 * side gets a fresh state holder built from both caller states before it reaches AldaNorSplitBase.
 * Both sides are always enabled, and each reports taps through its own callback.
 */
package ape.buttons.split

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder

/**
 * Both states default to primary, and each side's subtext is optional.
 */
@Composable
fun AldaNorSplitCombinedLarge(
    modifier: Modifier = Modifier,
    leftState: ButtonStateHolder = ButtonStateHolder(isPrimary = true),
    rightState: ButtonStateHolder = ButtonStateHolder(isPrimary = true),
    textLeft: String,
    subTextLeft: String? = null,
    textRight: String,
    subTextRight: String? = null,
    onClickLeft: () -> Unit,
    onClickRight: () -> Unit,
) {
    // The caller's modifier applies only to the Row; each child gets its own Modifier.weight(1F).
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
            subText = subTextLeft,
            splitButtonType = SplitButtonType.LEFT,
            enabled = true,
            buttonSize = ButtonSize.LARGE,
            onClick = onClickLeft
        )

        // Its width is taken out first, so the two equal weights share what remains evenly.
        Spacer(Modifier.width(SplitButtonAttributes.splitButtonBridgeWidth))

        // Example: with the left side secondary, a primary right side gets isPrimary = true &&
        // !true = false, while its isSecondary is passed through unchanged.
        AldaNorSplitBase(
            modifier = Modifier.weight(1F),
            buttonState = ButtonStateHolder(
                rightState.isPrimary && !leftState.isSecondary,
                rightState.isSecondary,
            ),
            text = textRight,
            subText = subTextRight,
            splitButtonType = SplitButtonType.RIGHT,
            enabled = true,
            buttonSize = ButtonSize.LARGE,
            onClick = onClickRight
        )
    }
}
