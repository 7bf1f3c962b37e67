package toggle

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import ape.image.ApeImage
import ape.switches.ApeSwitch
import ape.text.ApeText
import app.theme.ApeTheme

/** A settings row: an icon, its [text] and a switch that reports [onCheckedChange]. */
@Composable
fun ToggleListItem(
    imageThumbnailModel: Painter,
    text: String,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = ApeTheme.spacing.contentPadding, vertical = ApeTheme.spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ApeImage(
            painter = imageThumbnailModel,
            contentDescription = null,
            modifier = Modifier.size(ApeTheme.spacing.iconSize),
            colorFilter = ColorFilter.tint(ApeTheme.colors.iconPrimary),
        )
        ApeText(
            text = text,
            modifier = Modifier.weight(1f),
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary),
        )
        ApeSwitch(checked = isChecked, onCheckedChange = onCheckedChange)
    }
}
