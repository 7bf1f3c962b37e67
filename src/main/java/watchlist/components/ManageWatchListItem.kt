/*
 * Draws one row of a watchlist management list: a reorder image and the watchlist name on the
 * left, then an edit button and, when showDelete is true, a delete button on the right, with a
 * divider underneath. The outer row gives the name group 75% of the free width and the button
 * group 25%. Both button callbacks receive the same MarketWatch the row was built from, so the
 * caller decides what editing or deleting means. No state is held here; the row redraws from its
 * arguments alone.
 */
package watchlist.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.style.TextOverflow
import app.ape.divider.ApeDivider
import app.theme.ApeTheme
import app.watchlist3.MarketWatch
import ape.text.ApeText
import com.valdano.veldevia.common.util.getColorFilter
import com.valdano.watchlist.R

/**
 * Both callbacks default to doing nothing, so a caller can show the row without wiring edit or
 * delete.
 */
@Composable
fun ManageWatchListItem(
    marketWatch: MarketWatch,
    onEditClick: (MarketWatch) -> Unit = {},
    onDeleteClick: (MarketWatch) -> Unit = {},
    showDelete: Boolean = true
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = ApeTheme.spacing.horizontalGap,
                    vertical = ApeTheme.spacing.verticalGap
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 0.75 weight leaves the name group whatever width the button group does not take,
            // which is why the name can need ellipsizing.
            Row(
                modifier = Modifier.weight(0.75f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The image only marks the row as reorderable; it has no click or drag handling of
                // its own.
                Image(
                    painter = painterResource(id = R.drawable.ic_reorder),
                    contentDescription = "Reorder",
                    colorFilter = getColorFilter(
                        color = ApeTheme.colors.iconTint
                    )
                )
                Spacer(Modifier.width(ApeTheme.spacing.horizontalGap))
                // One line with ellipsis keeps every row the same height even when a name is too
                // long for its 75% share.
                ApeText(
                    text = marketWatch.name,
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .semantics {
                            // Tagging with the name itself lets tests find a row by its watchlist
                            // name, so two watchlists with the same name give the same tag.
                            testTag =
                                marketWatch.name
                        },
                    style = ApeTheme.typography.body.run {
                        // Copies the theme's body style and swaps only the colour, leaving the
                        // font and size from the theme.
                        copy(
                            color = ApeTheme.colors.textPrimary
                        )
                    },
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            // The inner row splits its 25% share into two 0.125-weight slots, one for each button
            // or for the spacer and edit button.
            Row(
                modifier = Modifier.weight(0.25f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Takes the delete button's place so the edit button keeps its position
                if (!showDelete)
                    Spacer(Modifier.weight(.125f))
                IconButton(
                    onClick = {
                        onEditClick(marketWatch)
                    },
                    modifier = Modifier
                        .weight(0.125f)
                        .semantics {
                            testTag = "manage_watchlist_edit"
                        },
                ) {
                    // The icon has no content description; tests find the button through its
                    // testTag.
                    Icon(
                        imageVector = Icons.Outlined.Edit,
                        contentDescription = null
                    )
                }
                // When false the delete button is not composed at all, so onDeleteClick can never
                // fire for this row.
                if (showDelete) {
                    IconButton(
                        onClick = {
                            onDeleteClick(marketWatch)
                        },
                        modifier = Modifier
                            .weight(.125f)
                            .semantics {
                                testTag = "manage_watchlist_delete"
                            },
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Delete,
                            contentDescription = null
                        )
                    }
                }
            }
        }
        // The divider's top padding adds sectionGap and verticalGap on top of the row's own
        // vertical padding.
        ApeDivider(
            modifier = Modifier.padding(top = ApeTheme.spacing.sectionGap + ApeTheme.spacing.verticalGap),
            color = ApeTheme.colors.divider,
            thickness = ApeTheme.spacing.hairline
        )
    }
}
