package tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * One rounded text chip of a chip row: filled and in the brand colour when [selected], outlined
 * otherwise; a tap calls [onClick].
 */
@Composable
fun ApeTabChip(modifier: Modifier = Modifier, text: String, selected: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(50)
    ApeText(
        text = text,
        modifier = modifier
            .clip(shape)
            .background(if (selected) ApeTheme.colors.selectedTabBackground else ApeTheme.colors.unselectedTabBackground, shape)
            .border(ApeTheme.spacing.borderWidth, if (selected) ApeTheme.colors.primary else ApeTheme.colors.dividerPrimary, shape)
            .clickable(role = Role.Tab, onClick = onClick)
            .padding(horizontal = ApeTheme.spacing.medium, vertical = ApeTheme.spacing.small),
        style = ApeTheme.typography.body.copy(color = if (selected) ApeTheme.colors.primary else ApeTheme.colors.textSecondary)
    )
}
