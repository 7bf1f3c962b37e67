/*
 * Draws a horizontally scrolling row of text tabs inside a rounded surface container. The tab
 * whose index equals `selectedIndex` gets primary colours, and a tap reports that tab's index
 * through `onTabSelected`. The caller owns the selection and must pass the new index back for the
 * highlight to move.
 */
package selector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ApeTheme
import ape.text.ApeText

@Composable
fun renderSelector(
    items: List<String>,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    onTabSelected: (Int) -> Unit
) {
    LazyRow(
        modifier = modifier
            .background(ApeTheme.colors.surface(),RoundedCornerShape(ApeTheme.spacing.small()))
            .padding(ApeTheme.spacing.extraSmall())
    ) {
        // If `selectedIndex` lies outside `0 until items.size`, no tab is highlighted.
        items(items.size) { index ->
            val backgroundColor = if (selectedIndex == index) ApeTheme.colors.primary() else ApeTheme.colors.surface()
            val colorText = if (selectedIndex == index) ApeTheme.colors.onPrimary() else ApeTheme.colors.onSurface()

            // Background and `clickable` come before `padding`, so both the highlight and the tap
            // area include the padding.
            ApeText(
                text = items[index],
                modifier = Modifier
                    .background(backgroundColor,RoundedCornerShape(ApeTheme.spacing.small()))
                    .clickable { onTabSelected(index) }
                    .padding(horizontal = ApeTheme.spacing.medium(), vertical = ApeTheme.spacing.small()),
                style = ApeTheme.typography.label().copy(color = colorText)
            )
        }
    }
}
