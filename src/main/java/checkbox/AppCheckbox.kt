package checkbox

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.ApeTheme

/**
 * The design system's square checkbox in the theme's colours. It keeps no state: the caller
 * passes [checked] back after [onCheckedChange].
 */
@Composable
fun AppCheckbox(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    Checkbox(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        colors = CheckboxDefaults.colors(
            checkedColor = ApeTheme.colors.primary,
            uncheckedColor = ApeTheme.colors.border,
            checkmarkColor = ApeTheme.colors.background,
            disabledColor = ApeTheme.colors.borderDisabled
        )
    )
}
