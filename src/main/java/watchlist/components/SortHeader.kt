/*
 * Draws a full-width header row with a static edit-list label at the start and a tappable sort
 * control at the end. The caller owns the sort state: the control only reports taps through
 * onSortClick, and isSorted decides whether a small indicator dot is layered over the sort icon.
 * Both ends carry test tags so UI tests can find them.
 */
package watchlist.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.valdano.watchlist.R
import com.valdano.veldevia.common.util.getColorFilter
import app.theme.ApeTheme
import ape.image.ApeImage
import ape.text.ApeText

/**
 * Holds no state of its own, so the dot appears or disappears only when the caller recomposes it
 * with a new isSorted value.
 */
@Composable
internal fun SortHeader(
    modifier: Modifier = Modifier,
    onSortClick : () -> Unit,
    isSorted : Boolean
){
    // fillMaxWidth is added after the caller's modifier so that SpaceBetween has the full width to
    // push the label and the sort control to opposite ends.
    val editModifier : Modifier = modifier.fillMaxWidth()

    Row(
        modifier = editModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ){

        // This label has no click handler; only its padding, style and test tag are set.
        ApeText(
            modifier = Modifier.padding(vertical = ApeTheme.spacing.small, horizontal = ApeTheme.spacing.medium).semantics { testTag = "watchlist_edit_list" },
            text = stringResource(id = R.string.edit_list),
            style = ApeTheme.typography.label.copy(color = ApeTheme.colors.textSecondary)
        )

        // clickable comes before padding, so the tappable area includes the padding around the
        // text and icon, not just their bounds; the test tag covers that whole area.
        Row(
            modifier = Modifier.clickable(onClick = {onSortClick()}).padding(vertical = ApeTheme.spacing.small, horizontal = ApeTheme.spacing.medium).semantics { testTag = "watchlist_sort" },
            verticalAlignment = Alignment.CenterVertically
        ){
            ApeText(
                text = stringResource(id = R.string.sort),
                style = ApeTheme.typography.label.copy(color = ApeTheme.colors.textSecondary),
                modifier = Modifier.align(Alignment.CenterVertically)
            )

            // A Box stacks its children, which lets the dot overlap the icon instead of sitting
            // beside it.
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(ApeTheme.spacing.extraSmall)
            ){
                // The sort string doubles as the icon's content description, matching the visible
                // label.
                ApeImage(
                    painter = painterResource(id = R.drawable.ic_sort),
                    contentDescription = stringResource(id = R.string.sort),
                    modifier = Modifier
                        .size(ApeTheme.spacing.medium),
                    colorFilter = getColorFilter(
                        color = ApeTheme.colors.icon
                    )
                )

                // Dot on the icon's corner while a sort is applied
                if(isSorted){
                    // Aligned TopEnd inside the padded Box, the dot lands on the icon's top-end
                    // corner; the empty content block leaves only the filled circle.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(ApeTheme.spacing.extraSmall)
                            .background(ApeTheme.colors.indicator, CircleShape)
                    ) {}
                }
            }
        }
    }
}
