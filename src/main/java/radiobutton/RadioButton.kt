package radiobutton

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.w_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import b1.e_2
import e1.i1_2
import e1.j1_2
import f0.g_2
import ape.image.ApeImage
import ui.layout.f_2
import resources.RadioButtonIcons
import app.theme.ApeTheme
import w1.c_2

/**
 * The button holds no checked state of its own, so the caller must update checked from onClick.
 */
@Composable
public fun RadioButton(modifier: Modifier = Modifier,
    size: Float = getDefaultSize(),
    tint: i1_2? = null,
    checked: Boolean = false,
    enabled: Boolean = true,
    onClick: (() -> Unit)? = null
) {
    val icon =
        if (checked) RadioButtonIcons.checkedIcon else RadioButtonIcons.uncheckedIcon
    val colorFilter = if (enabled) {
        // An enabled button without a tint gets no filter and keeps the icon's own colors; a
        // disabled one always uses the theme's disabled color, ignoring tint.
        tint?.let { j1_2.a_2.b(j1_2.b, it.A(), 0, 2, null) }
    } else {
        j1_2.a_2.b(j1_2.b, ApeTheme.colors().disabledColor(), 0, 2, null)
    }
    ApeImage(
        data = c_2.d(icon),
        contentDescription = null,
        modifier = e_2.a(w_2.p(modifier, size), g_2.f())
            .clickableModifier(enabled, onClick),
        contentScale = f_2.a.d(),
        colorFilter = colorFilter
    )
}

// Clicks are swallowed while the button is disabled.
private fun Modifier.clickableModifier(
    enabled: Boolean,
    onClick: (() -> Unit)?
) = composed {
    // With no onClick the plain Modifier is returned, so there is no click handling. The lambda is
    // remembered per enabled and onClick, so it never keeps a stale value.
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
private fun getDefaultSize(): Float =
    ApeTheme.dimensions().radioButtonSize()
