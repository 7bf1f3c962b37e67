/*
 * Draws a radio button as a circle-clipped icon that switches between the checked and unchecked
 * images. Its colour filter comes from state, tint or the theme's disabled colour, and its default
 * size comes from the theme.
 */
package radiobutton

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import ape.image.ApeImage
import resources.RadioButtonIcons
import app.theme.ApeTheme
import radio.RadioState

/**
 * The button holds no selected state of its own, so the caller must update selected from onClick.
 * A [state] tints an enabled button in its colour.
 */
@Composable
public fun RadioButton(modifier: Modifier = Modifier,
    size: Dp = getDefaultSize(),
    tint: Color? = null,
    selected: Boolean = false,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null,
    state: RadioState? = null
) {
    val icon =
        if (selected) RadioButtonIcons.checkedIcon else RadioButtonIcons.uncheckedIcon
    // A state tint takes precedence over tint, and with neither the filter is null, so the icon
    // keeps its own colours. A disabled button always uses the theme's disabled colour and ignores
    // both.
    val colorFilter = if (enabled) {
        (state?.tint ?: tint)?.let { ColorFilter.tint(it) }
    } else {
        ColorFilter.tint(ApeTheme.colors().disabledColor())
    }
    ApeImage(
        painter = painterResource(icon),
        contentDescription = null,
        modifier = modifier.size(size).clip(CircleShape)
            .clickableModifier(enabled, onClick),
        contentScale = ContentScale.Fit,
        colorFilter = colorFilter
    )
}

// Clicks are swallowed while the button is disabled.
private fun Modifier.clickableModifier(
    enabled: Boolean,
    onClick: (() -> Unit)?
) = composed {
    // Without onClick no clickable is added, so the image gets no touch handling at all. The
    // wrapper lambda is remembered for each enabled and onClick pair, so recomposition reuses it
    // until either value changes.
    onClick?.let { block ->
        val onClickLambda = remember(enabled, onClick) {
            {
                if (enabled) block()
            }
        }
        Modifier.clickable(onClick = onClickLambda)
    } ?: Modifier
}

@Composable
private fun getDefaultSize(): Dp =
    ApeTheme.dimensions().radioButtonSize()
