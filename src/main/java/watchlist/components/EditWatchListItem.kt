/*
 * Draws one row of the watchlist edit screen. From left to right it shows a reorder handle, the
 * item's name above its symbol, and a delete button, with an indented divider underneath. The row
 * holds no state of its own: it only reads name and symbol from the given item. The only output is
 * the delete tap, which hands that same item back to the caller through onItemClick.
 */
package watchlist.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import app.ape.divider.ApeDivider
import app.theme.ApeTheme
import app.watchlist3.WatchListScripItem
import ape.image.ApeImage
import ape.text.ApeText
import com.valdano.veldevia.common.util.getColorFilter as tintColorFilter
import com.valdano.watchlist.WatchListDrawables

@Composable
fun EditWatchListItem(
    modifier: Modifier = Modifier,
    marketWatchItem: WatchListScripItem,
    onItemClick: (WatchListScripItem) -> Unit = {}
) {

    // The caller's modifier is applied before the full-width rule, so anything the caller adds
    // wraps the whole item, divider included.
    Column(modifier = modifier.then(Modifier.fillMaxWidth())) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = ApeTheme.spacing.medium,
                    vertical = ApeTheme.spacing.extraSmall
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives this group all the width the delete button leaves over, so the
            // button stays pinned at the end however long the name is.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The reorder handle is only drawn here as a tinted image. This composable
                // attaches no drag gesture to it.
                ApeImage(
                    painter = painterResource(id = WatchListDrawables.ic_reorder),
                    contentDescription = "Reorder",
                    colorFilter = tintColorFilter(color = ApeTheme.colors.iconSecondary)
                )
                // Padding on an empty Spacer is added on every side, so this gap is twice the
                // small spacing wide, not once.
                Spacer(modifier = Modifier.padding(ApeTheme.spacing.small))
                Column(modifier = Modifier.align(Alignment.CenterVertically)) {
                    ApeText(
                        text = marketWatchItem.name,
                        style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary)
                    )
                    Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
                    ApeText(
                        text = marketWatchItem.symbol,
                        style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary)
                    )
                }
            }

            // Tapping delete passes the whole item, not an index, to onItemClick. With the default
            // empty lambda the button does nothing. The test tag lets UI tests find this button.
            IconButton(
                onClick = { onItemClick(marketWatchItem) },
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .semantics { testTag = "edit_watchlist_delete" }
            ) {
                Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
            }

        }
        // Indented past the reorder icon and its spacing
        ApeDivider(
            modifier = Modifier.padding(start = ApeTheme.spacing.large + ApeTheme.spacing.small),
            color = ApeTheme.colors.divider,
            thickness = ApeTheme.spacing.dividerThickness
        )
    }
}
