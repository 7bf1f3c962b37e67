/*
 * Renders an objectives section: a localized heading, then a vertically spaced list in which each
 * objective's description appears beside an icon chosen by its position. ObriMexObjectives picks
 * the icon from a fixed list of five and passes it to IpoObjectiveItem. IpoObjectiveItem draws
 * nothing at all when it gets no icon.
 */
package app.ipo.details3

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ipo.details.ResIds
import app.ipo.details.SwotCategory
import app.theme.ApeTheme
import app.viewmodel2.TitleDescription
import ape.text.ApeText

@Composable
fun ObriMexObjectives(objectives: List<TitleDescription>){
    // Icons are assigned to objectives by position
    val ids = listOf(
        SwotCategory.firstObjectiveIcon,
        SwotCategory.secondObjectiveIcon,
        SwotCategory.thirdObjectiveIcon,
        SwotCategory.fourthObjectiveIcon,
        SwotCategory.fifthObjectiveIcon
    )

    Column(modifier = Modifier.padding(horizontal =ApeTheme.spacing.medium ,vertical = 0.dp)) {
        rememberLazyListState()
        ApeText(text = stringResource(id = ResIds.objectivesTitle), style = ApeTheme.typography.body.copy(ApeTheme.colors.textPrimary),)
        Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))
        Column (verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium)){
            // A null description is skipped but still uses up its index, so for objectives [A,
            // null, C] the item C gets the third icon, not the second.
            objectives.forEachIndexed { index, data ->
                data.description?.let {
                    // getOrNull returns null from the sixth objective (index 5) onward, and
                    // IpoObjectiveItem then renders nothing, so at most five objectives are ever
                    // shown.
                    IpoObjectiveItem(
                        resId = ids.getOrNull(index),
                        text = it
                    )
                }
            }
        }
    }

}

@Composable
fun IpoObjectiveItem(resId: Int? =  1,
                      text: String = "Sample Sample Sample"){
    // The whole row, text included, is left out when resId is null; there is no text-only
    // fallback.
    resId?.let {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(id = resId),
                contentDescription = "",
                modifier = Modifier
            )
            Spacer(modifier = Modifier.width(ApeTheme.spacing.medium))
            ApeText(text = text, style = ApeTheme.typography.title.copy(ApeTheme.colors.textSecondary)
            )
        }
    }

}
