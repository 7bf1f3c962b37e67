/*
 * Draws a horizontally scrolling row of rounded cards, one for each entry in eventsFilter.tabs,
 * each showing that entry's title. The selection lives in the caller's MutableState. A tap writes
 * the card's position into it, and each card compares its own position with that value to choose
 * the selected or unselected background, text style and text color. Because the state is read
 * during composition, writing it recomposes the row so the new choice appears.
 */
package app.zennovio.tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.theme.ApeTheme
import ape.text.ApeText

@Composable
fun TabFilterWidget(
    eventsFilter: OptionsResult,
    selectedIndex: MutableState<Int>,
    selectedBackgroundColor: Color,
    unselectedBackgroundColor: Color,
    selectedTextColor: Color,
    unselectedTextColor: Color,
    selectedTypography: TextStyle,
    unselectedTypography: TextStyle
) {
    // Only the tabs list is read from the filter; its size sets the card count and its entries
    // supply titles by position.
    val items = eventsFilter
        .tabs

    LazyRow(
        // Keeps the tab row drawn above neighbouring content
        modifier = Modifier
            .fillMaxWidth()
            .zIndex(2f)
            .padding(
                horizontal = ApeTheme.spacing.contentPadding,
                vertical = ApeTheme.spacing.contentPadding
            ),
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.itemSpacing)
    ) {
        // Selection is stored as a position, so if the tabs list changes order the stored index
        // picks whichever tab now sits there, and an index past the end leaves no card selected.
        items(items.size) { i ->
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ApeTheme.spacing.itemHeight)
                    .clickable(
                        onClick =
                            remember(
                                selectedIndex, i,
                            ) {
                                {
                                    // A tap writes the index even when it is already selected; the
                                    // remembered lambda is rebuilt only when the state object or
                                    // the index changes.
                                    selectedIndex.value =
                                        i
                                }
                            },
                    ),
                shape = RoundedCornerShape(
                    ApeTheme.spacing.cornerRadius,
                ),
                backgroundColor =
                    if (i == selectedIndex.value) {
                        // Background, style and text color each repeat the same index check, so
                        // all three switch together for the card at selectedIndex.value.
                        selectedBackgroundColor
                    } else {
                        unselectedBackgroundColor
                    },
                elevation = 0.dp,
            ) {
                ApeText(
                    items[i].title,
                    modifier = Modifier
                        .padding(
                            horizontal = ApeTheme.spacing.contentPadding,
                            vertical = ApeTheme.spacing.itemSpacing
                        ),
                    style = if (i == selectedIndex.value) {
                        // The chosen style is copied with the matching text color, so the color
                        // argument overrides any color inside the typography; for example, the
                        // selected card gets selectedTypography with selectedTextColor.
                        selectedTypography
                    } else {
                        unselectedTypography
                    }.copy(
                        color = if (i == selectedIndex.value) {
                            selectedTextColor
                        } else {
                            unselectedTextColor
                        },
                    ),
                )
            }
        }
    }
}
