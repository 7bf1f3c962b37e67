package ape.switches

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.TweenSpec
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ApeTheme

/**
 * The design system's on/off switch in the theme's toggle colours. With a null [onCheckedChange]
 * the switch only shows [checked], and a surrounding clickable owns the toggling.
 */
@Composable
fun ApeSwitch(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    val colors = ApeTheme.colors
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = SwitchDefaults.colors(
            checkedThumbColor = colors.toggleCircle,
            checkedTrackColor = colors.toggleChecked,
            checkedTrackAlpha = 1f,
            uncheckedThumbColor = colors.toggleCircle,
            uncheckedTrackColor = colors.toggleUnchecked,
            uncheckedTrackAlpha = 1f,
        ),
    )
}

/** How long a switch thumb takes to settle on its new side. */
internal val SwitchAnimationSpec: AnimationSpec<Float> = TweenSpec(durationMillis = 100)
