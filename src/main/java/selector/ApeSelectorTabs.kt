/*
 * Shows a horizontally scrolling row of tabs, one for each string, and highlights the tab whose
 * index equals selectedIndex. A tap passes the tapped index to onTabSelected. The selected index
 * is owned by the caller, so the highlight only moves when the caller recomposes with a new value.
 * Colors, spacing and typography all come from ApeTheme.
 */
package selector

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * ApeSelectorTabs is a tab row that allows selecting one item.
 */
@Composable
fun ApeSelectorTabs(
    items: List<String>,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    onTabSelected: (Int) -> Unit
) {
    LazyRow(
        modifier = modifier
            .padding(horizontal = ApeTheme.spacing.xxSmall(), vertical = ApeTheme.spacing.xxSmall()),
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium())
    ) {
        // An index is created for each label. If selectedIndex is outside 0 until items.size, no
        // tab is highlighted.
        items(items.size) { index ->
            val isSelected = index == selectedIndex
            // The selected tab's surface uses the link color, and the others use the primary text
            // color.
            val color = if (isSelected) ApeTheme.colors.link() else ApeTheme.colors.textPrimary()
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onTabSelected(index) }
                    .semantics { contentDescription = items[index] },
                shape = RoundedCornerShape(ApeTheme.spacing.cornerRadius()),
                color = color,
                elevation = ApeTheme.spacing.elevation()
            ) {
                ApeText(
                    text = items[index],
                    modifier = Modifier
                        .padding(horizontal = ApeTheme.spacing.horizontalPadding(), vertical = ApeTheme.spacing.medium()),
                    style = if (isSelected) {
                        ApeTheme.typography.selectedLabel().copy(color = ApeTheme.colors.selectedTabText())
                    } else {
                        ApeTheme.typography.h6().copy(color = ApeTheme.colors.tabText())
                    }
                )
            }
        }
    }
}
