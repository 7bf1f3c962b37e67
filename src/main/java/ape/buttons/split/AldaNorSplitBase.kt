/*
 * Fills an AldaNorBase button with split-button content. The split type supplies the shape and the
 * active and loading brushes, and the size supplies the height and loading indicator size. TINY
 * buttons use a hug layout that overlays the title on a hidden sub text, and every other size
 * stacks the title over an optional sub text in a column. In both layouts the text color follows
 * buttonState.isPrimary.
 */
package ape.buttons.split

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.style.TextOverflow
import ape.buttons.AldaNorBase
import ape.buttons.ButtonBrushes
import ape.buttons.ButtonSize
import ape.buttons.ButtonStateHolder
import ape.buttons.getTextStyleFromSize
import ape.text.ApeText

@Composable
fun AldaNorSplitBase(
    modifier: Modifier = Modifier,
    buttonState: ButtonStateHolder,
    text: String,
    subText: String? = null,
    tinySubText: String? = null,
    enabled: Boolean,
    splitButtonType: SplitButtonType,
    buttonSize: ButtonSize,
    onClick: () -> Unit
) {

    val brandType = splitButtonType.brandType
    val buttonShape = splitButtonType.cornerShape

    val attributes = SplitButtonAttributes

    val brushDefault = brandType.primaryButtonDefaultBackground
    // The disabled brush comes from SplitButtonAttributes, not the brand type, so every brand
    // shares one inactive background.
    val brushDisabled = ButtonBrushes.createBrush(attributes.inactiveBackgroundColor)

    val brushLoadingBg = brandType.primaryButtonLoadingBackground
    val loadingIndicatorColor = attributes.loadingIndicatorColor
    val loadingIndicatorSize = buttonSize.loadingIndicatorSize

    AldaNorBase(
        modifier = modifier,
        onClick = onClick,
        buttonState = buttonState,
        height = buttonSize.height,
        enabled = enabled,
        cornerShape = buttonShape,
        activeGradient = brushDefault,
        inactiveGradient = brushDisabled,
        loadingGradient = brushLoadingBg,
        border = null,
        loadingColor = loadingIndicatorColor,
        loadingIndicatorSize = loadingIndicatorSize
    ) {
        // Only TINY reads tinySubText and ignores subText; every other size does the reverse.
        if (buttonSize == ButtonSize.TINY) {
            // Tiny buttons without a sub text show the title alone
            if (tinySubText != null) {
                AldaNorSplitBaseHugCore(
                    text = text,
                    subText = tinySubText,
                    isPrimary = buttonState.isPrimary,
                    buttonSize = buttonSize
                )
            } else {
                AldaNorSplitBaseHugCore(
                    text = text,
                    subText = "",
                    isPrimary = buttonState.isPrimary,
                    buttonSize = buttonSize
                )
            }
        } else {
            AldaNorSplitBaseFWCore(
                text = text,
                subText = subText,
                isPrimary = buttonState.isPrimary,
                buttonSize = buttonSize
            )
        }
    }
}

/**
 * Stacks the uppercased title over the sub text, centered, each on one line that ends in an
 * ellipsis when it overflows. The sub text keeps its own case and uses its own style and color.
 */
@Composable
private fun AldaNorSplitBaseFWCore(
    text: String,
    subText: String?,
    isPrimary: Boolean,
    buttonSize: ButtonSize,
) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        ApeText(
            text = text.uppercase(),
            modifier = Modifier.padding(horizontal = buttonSize.contentPaddingHorizontal),
            style = getTextStyleFromSize(buttonSize)
                .copy(color = SplitButtonAttributes.textColor(isPrimary)),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )

        when {
            // A null subText leaves the column holding only the title.
            subText != null -> {
                ApeText(
                    text = subText,
                    modifier = Modifier.padding(horizontal = buttonSize.contentPaddingHorizontal),
                    style = SplitButtonAttributes.subtextStyle
                        .copy(color = SplitButtonAttributes.subtextColor(isPrimary)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Box takes the size of its largest child, and alpha(0f) hides the placeholder without removing
 * its measured size. The button therefore grows to the wider of the title and the sub text, which
 * keeps its width steady if the two are swapped.
 */
@Composable
private fun AldaNorSplitBaseHugCore(
    text: String,
    subText: String,
    isPrimary: Boolean,
    buttonSize: ButtonSize,
) {
    Box(contentAlignment = Alignment.Center) {
        // Invisible sub text that only takes up its space in the box
        ApeText(
            text = subText.uppercase(),
            modifier = Modifier.padding(horizontal = buttonSize.contentPaddingHorizontal).alpha(0f),
            style = getTextStyleFromSize(buttonSize)
        )
        // Unlike the full-width title, this one sets no maxLines or overflow.
        ApeText(
            text = text.uppercase(),
            modifier = Modifier.padding(horizontal = buttonSize.contentPaddingHorizontal),
            style = getTextStyleFromSize(buttonSize)
                .copy(color = SplitButtonAttributes.textColor(isPrimary))
        )
    }
}
