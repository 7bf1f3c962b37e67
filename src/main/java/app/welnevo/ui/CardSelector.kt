/*
 * Draws a row of tab labels pushed to the end edge, each inside a clickable rectangular Surface.
 * The tab whose index equals selectedIndex gets the selected background, label style and text
 * color. Selection is not stored here: a click only reports the index through onTabSelected, and
 * the highlight moves only when the caller passes back a new selectedIndex. An out-of-range
 * selectedIndex such as -1 leaves every tab unselected.
 */
package app.welnevo.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.times
import app.theme.ApeTheme
import ape.text.ApeText

@Composable
fun CardSelector(
    tabsList: List<String>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .padding(horizontal = 2 * ApeTheme.spacing.itemSpacing)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
    ) {
        // Selection is matched by index, so tabs with duplicate labels are still told apart.
        tabsList.forEachIndexed { index, tab ->
            val selected = selectedIndex == index
            val color = if (selected) ApeTheme.colors.selectedCardBackground else ApeTheme.colors.cardBackground
            // The Row sets no spacing, so the surfaces sit edge to edge.
            Surface(
                modifier = Modifier.clickable { onTabSelected(index) },
                shape = RectangleShape,
                elevation = ApeTheme.spacing.cardElevation,
                color = color,
            ) {
                // The padding is on the text inside the Surface, so the clickable area includes
                // it.
                ApeText(
                    text = tab,
                    style = if (selected) {
                        ApeTheme.typography.selectedCardLabel
                            .copy(
                                color = ApeTheme.colors.selectedCardText,
                            )
                    } else {
                        ApeTheme.typography.cardLabel
                            .copy(
                                color = ApeTheme.colors.cardText,
                            )
                    },
                    modifier = Modifier
                        .padding(
                            ApeTheme.spacing.cardPaddingHorizontal,
                            ApeTheme.spacing.cardPaddingVertical,
                        ),
                )
            }
        }
    }
}
