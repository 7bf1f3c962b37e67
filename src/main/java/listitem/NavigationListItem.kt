package listitem

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ape.text.ApeText
import app.theme.ApeTheme

/** How a navigation row is laid out; every row so far is the default one. */
enum class ListItemType {
    DEFAULT,
}

/**
 * A tappable row that leads somewhere: its [text] on the left and [trailingView] (usually a
 * chevron) on the right; a tap anywhere on the row calls [itemClickListener].
 */
@Composable
fun NavigationListItem(
    text: String,
    itemClickListener: () -> Unit,
    modifier: Modifier = Modifier,
    trailingView: @Composable () -> Unit = {},
    type: ListItemType = ListItemType.DEFAULT,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = itemClickListener)
            .padding(horizontal = ApeTheme.spacing.contentPadding, vertical = ApeTheme.spacing.large),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ApeText(text = text, style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textPrimary))
        trailingView()
    }
}
