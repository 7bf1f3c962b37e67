/*
 * Draws a row of sort headers for a positions list, one for each item in a PortfolioFilterView.
 * Each header is sized by its item's weight and placed by the arrangement the caller picks for its
 * index. Each header shows a title and an icon, and tapping either one reports that item's sort
 * column to onFilterClick. getDrawableColor picks the icon by comparing the item's column with the
 * current selection. The selected column shows an ascending or descending icon based on its
 * direction, and every other column shows a neutral one.
 */
package positions.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import ape.image.ApeImage
import ape.text.ApeText
import app.ui.theme.ColorToken
import app.theme.ColorTokens
import app.portfolio3.PortfolioIcons
import app.sorting.PortfolioFilterSelection
import app.theme.ApeTheme
import app.trend.Trend
import androidx.compose.ui.graphics.ColorFilter
import portfolio.positions.PortfolioFilterView
import portfolio.positions.PositionFilterWidgetItemVM
import portfolio.positions.PositionSortColumn as PortfolioFilterType

@Composable fun PortfolioFilterWidget(
  modifier: Modifier = Modifier.padding(start = ApeTheme.spacing.start,
      top = ApeTheme.spacing.space, end = ApeTheme.spacing.space + ApeTheme.spacing.gap,
      bottom = ApeTheme.spacing.space),
  positionFilterWidgetVM: PortfolioFilterView,
  selectedFilter: PortfolioFilterSelection,
  arrangement: (Int) -> Arrangement.Horizontal,
  onFilterClick: (PortfolioFilterType) -> Unit
) {
  Row(
      modifier = modifier
  ) {
    // Modifier.weight is available because this block runs in RowScope. The arrangement lambda
    // gets the zero-based index, so with three items it is called with 0, 1 and 2 in order.
    positionFilterWidgetVM.items.forEachIndexed { index, item ->
      PositionsFilterWidgetItem(onFilterClick, item, Modifier.weight(item.weight),
          arrangement(index), selectedFilter)
    }
  }
}

@Composable fun PositionsFilterWidgetItem(
  onFilterClick: (PortfolioFilterType) -> Unit,
  positionFilterWidgetItemVM: PositionFilterWidgetItemVM,
  modifier: Modifier,
  arrangement: Arrangement.Horizontal,
  selectedFilter: PortfolioFilterSelection
) {
  // The title and the icon share this one handler, so a tap on either reports the same sort
  // column.
  val onClick = { onFilterClick(positionFilterWidgetItemVM.filter.portfolioFilterWidgetType) }
    val (iconId, colorToken) = getDrawableColor(selectedFilter,
        positionFilterWidgetItemVM.filter)

    // The source is remembered so it survives recomposition, and because the title's click passes
    // a null indication, tapping the title shows no press feedback.
    val interactionSource = remember { MutableInteractionSource() }
  Row(
      horizontalArrangement = arrangement, verticalAlignment = Alignment.CenterVertically,
      modifier = modifier
  ) {
    val textModifier = Modifier.clickable(interactionSource = interactionSource,
        indication = null) { onClick.invoke() }
      ApeText(positionFilterWidgetItemVM.title, textModifier, ApeTheme.typography.body.copy(color = ApeTheme.colors.primaryText))
    Spacer(Modifier.width(ApeTheme.spacing.gap))
    // Unlike the title, the icon keeps the default click indication. Its size is the file-level
    // padding value, so it is 16 dp wide and high.
    val iconModifier = Modifier.clickable { onClick.invoke() }.size(padding)
    ApeImage(painter = painterResource(iconId),
        contentDescription = "sort order",
        // tint only for a non-transparent token
        colorFilter = colorToken.takeIf { it != ColorToken.TRANSPARENT }?.let {
          ColorFilter.tint(ColorTokens.toColor(it))
        },
        modifier = iconModifier)
  }
}

@Composable
private fun getDrawableColor(
  selectedFilter: PortfolioFilterSelection,
  filter: PortfolioFilterSelection
): Pair<Int, ColorToken> {
  val iconId: Int
  val colorToken: ColorToken = ColorToken.TRANSPARENT
  // For example, if the selection is column X with INCREASING, X's header gets the ascending icon.
  // With any other direction it gets the descending icon. Headers for every other column get
  // neutral.
  if (filter.portfolioFilterWidgetType == selectedFilter.portfolioFilterWidgetType) {
    if (selectedFilter.portfolioFilterDirection == Trend.INCREASING) {
      iconId = PortfolioIcons.ascending
    } else {
      iconId = PortfolioIcons.descending
    }
  } else {
    iconId = PortfolioIcons.neutral
  }

  return Pair(iconId, colorToken)
}

/**
 * This value is only the icon's size, not spacing around anything.
 */
private val padding: Dp = Dp(16f)
