/*
 * Draws a horizontal strip of equal-width tabs, one per string in items, and reports taps through
 * onTabSelected with the tapped index. The caller owns the selection: each index is only compared
 * with selectedIndex, so the highlighted tab changes only when the caller passes a new index.
 * Colours, text style and corner shape for each tab come from ApeTheme, with getShape rounding
 * only the outer ends of the strip.
 */
package app.tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import ape.text.ApeText
import app.theme.ApeTheme
import androidx.compose.ui.semantics.testTag

@Composable
public fun ApeSelectionTab(
    items: List<String>,
    selectedIndex: Int,
    modifier: Modifier = Modifier,
    onTabSelected: (Int) -> Unit
): Unit {
  Row(
    modifier = modifier,
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.Start,
  ) {
    // An empty list draws an empty Row, and a selectedIndex outside 0..lastIndex leaves every tab
    // unselected.
    items.forEachIndexed{ index:Int, tab:String ->
      val selected = index == selectedIndex
      val color: Color = if (selected) ApeTheme.colors.selectedTabBackground else ApeTheme.colors.unselectedTabBackground


      Surface(
        modifier = Modifier
          .weight(weight = 1f)
          .clip(shape = getShape(index, items.lastIndex))
          .clickable { onTabSelected(index) }
          .semantics(mergeDescendants = false) { testTag = tab },
        shape = getShape(index, items.lastIndex),
        color = color,
        elevation = ApeTheme.spacing.tabElevation
      ) {
        Box(
          modifier = Modifier.defaultMinSize(minHeight = tabHeight()),
          contentAlignment = Alignment.Center,
        ) {
          TabText(
            modifier = Modifier,
            selected = selected,
            text = tab
          )
        }
      }
    }
  }
}

@Composable
private fun TabText(
  modifier: Modifier,
  selected: Boolean,
  text: String
) {
  val modifier1: Modifier = modifier.padding(horizontal = ApeTheme.spacing.tabTextPadding)
  val style = if (selected) {
    ApeTheme.typography.selectedTabStyle.copy(color = ApeTheme.colors.selectedTabText)
  } else {
    ApeTheme.typography.unselectedTabStyle.copy(color = ApeTheme.colors.unselectedTabText)
  }
  ApeText(
    text = text,
    modifier = modifier1,
    style = style,
  )
}

// The first tab is rounded on its start side, the last one on its end side.
@Composable
private fun getShape(index: Int, lastIndex: Int): Shape{
  val radius = ApeTheme.spacing.tabCornerRadius
  // With a single tab, index 0 equals lastIndex and the first branch wins, so only the start
  // corners are rounded.
  return when (index) {
    0 -> RoundedCornerShape(topStart = radius, bottomStart = radius)
    lastIndex -> RoundedCornerShape(topEnd = radius, bottomEnd = radius)
    else -> RoundedCornerShape(0)
  }
}

@Composable
fun tabHeight(): Dp = ApeTheme.spacing.tabMinHeight
