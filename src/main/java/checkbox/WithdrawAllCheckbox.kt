package checkbox

import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.theme.ApeTheme

/** The "withdraw all" tick box; it keeps its own checked state and reports each change. */
@Composable
fun WithdrawAllCheckbox(modifier: Modifier = Modifier, onCheckedChange: (Boolean) -> Unit) {
    val checked = remember { mutableStateOf(false) }
    Checkbox(
        checked = checked.value,
        onCheckedChange = {
            checked.value = it
            onCheckedChange(it)
        },
        modifier = modifier,
        colors = CheckboxDefaults.colors(checkedColor = ApeTheme.colors.primary),
    )
}
