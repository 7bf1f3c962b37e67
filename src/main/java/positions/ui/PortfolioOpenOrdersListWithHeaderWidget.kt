/*
 * Renders a list of open orders as tappable rows under a rounded, uppercased header, using
 * ApeTheme colors, typography and spacing. portfolioOpenOrdersListWithHeader shows the header, a
 * gap and the rows only when the list has entries. portfolioOpenOrdersList emits one row per view
 * model, in list order. Each row shares its width among a tag badge, a run of "title:subTitle"
 * pairs and a right-aligned status. A tap on a row passes that row's route string to the caller's
 * callback.
 */
package positions.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.valdano.veldevia.common.util.toTitleCase
import app.result.fallback.OpenOrderDescriptionVM as OpenOrderDescription
import portfolio.positions.PortfolioListOrderVM
import app.portfolio3.StringResources
import app.theme.ApeTheme
import app.ui.theme.ColorToken
import app.theme.toColor
import ape.text.ApeText

@Composable
private fun openOrdersDescriptionWidget(modifier: Modifier, description: List<OpenOrderDescription>) = with(ApeTheme) {
  val palette = colors
  val labelColor = palette.labelColor
  Row(modifier = modifier) {
    description.forEachIndexed { index, item ->
      ApeText(
        item.title + ":", style = typography.label.copy(color = labelColor)
      )
      ApeText(
        item.subTitle, style = typography.value.copy(color = palette.valueColor)
      )
      // Separator between entries, not after the last one
      if (index < description.size - 1) {
        ApeText(
          " | ", style = typography.label.copy(color = labelColor)
        )
      }
    }
  }
}

@Composable
private fun openOrdersHeaderWidget() = with(ApeTheme) {
  // The clip comes before the background so the fill has rounded corners. The padding comes after
  // it, so the padding sits inside the filled area.
  Box(
    modifier = Modifier
      .clip(RoundedCornerShape(spacing.cornerRadius))
      .background(colors.headerBackground)
      .padding(spacing.cornerRadius), contentAlignment = Alignment.Center
  ) {
    ApeText(
      text = stringResource(StringResources.openOrdersHeader).uppercase(),
      style = typography.header.copy(color = colors.labelColor)
    )
  }
}

/**
 * The status text is title-cased and aligned to the end of whatever width the caller's modifier
 * gives it.
 */
@Composable
private fun openOrdersStatusWidget(
  text: String, color: ColorToken, modifier: Modifier
) = with(ApeTheme) {  Box(
  modifier = modifier, contentAlignment = Alignment.CenterEnd
) {
  ApeText(
    text = text.toTitleCase(), modifier = Modifier, style = typography.status.copy(color = color.toColor())
  )
} }

@Composable
private fun openOrdersTagWidget(
  tag: String, modifier: Modifier, tagTextColor: ColorToken, tagBackgroundColor: ColorToken
) = with(ApeTheme) {
  // The caller's modifier, which is a row weight, is applied first. After it come the fixed
  // tagWidth by 20.dp size, then the clip and then the background, so the badge fill is rounded.
  Box(
    modifier = modifier.then(
      Modifier
        .width(spacing.tagWidth)
        .height(20.dp)
        .clip(RoundedCornerShape(spacing.cornerRadius))
        .background(tagBackgroundColor.toColor())
    ), contentAlignment = Alignment.Center
  ) {
    ApeText(
      text = tag, style = typography.header.copy(color = tagTextColor.toColor())
    )
  }
}

@Composable
fun portfolioOpenOrdersListItem(
  openOrdersVM: PortfolioListOrderVM,
  onOpenOrderItemClick: (String) -> Unit
) = with(ApeTheme) {
  // Because clickable follows padding, the horizontal padding at each edge of the row lies outside
  // the tap area.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .height(40.dp)
      .padding(horizontal = spacing.horizontal)
      .clickable(
        onClick = {
          onOpenOrderItemClick(openOrdersVM.route)
        }
      ), verticalAlignment = Alignment.CenterVertically
  ) {
    // The weights 1, 6 and 2 split the width left after the Spacer. The tag gets 1/9 of it, the
    // description 6/9 and the status 2/9.
    openOrdersTagWidget(
      openOrdersVM.tag,
      Modifier.weight(1f),
      openOrdersVM.tagTextColor,
      openOrdersVM.tagBackgroundColor
    )
    Spacer(modifier = Modifier.width(spacing.gap))
    openOrdersDescriptionWidget(Modifier.weight(6f), openOrdersVM.description)
    openOrdersStatusWidget(
      openOrdersVM.mappedOrderStatus, openOrdersVM.mappedOrderStatusColor, Modifier.weight(2f)
    )
  }
}

@Composable
fun portfolioOpenOrdersList(
  openOrdersVMs: List<PortfolioListOrderVM>,
  onOpenOrderItemClick: (String) -> Unit
) {
  // Every row is composed at once, with no lazy loading, and all rows share the same click
  // callback.
  openOrdersVMs.forEach { openOrdersVM ->
    portfolioOpenOrdersListItem(openOrdersVM, onOpenOrderItemClick)
  }
}

@Composable
fun portfolioOpenOrdersListWithHeader(
  openOrdersVMs: List<PortfolioListOrderVM>,
  onOpenOrderItemClick: (String) -> Unit
) = with(ApeTheme) {
  Column {
    // An empty list shows neither the header nor the gap, leaving an empty Column.
    if (openOrdersVMs.isNotEmpty()) {
      Box(
        modifier = Modifier
          .padding(horizontal = spacing.horizontal)
      ) {
        openOrdersHeaderWidget()
      }
      Spacer(
        Modifier
          .height(spacing.gap)
      )
      portfolioOpenOrdersList(openOrdersVMs, onOpenOrderItemClick)
    }
  }
}
