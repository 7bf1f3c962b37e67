/*
 * Renders a portfolio summary card from a BasketCard.PortfolioCard, with the totals formatted into
 * a header view model and shown by ApeSnapshotCard above a divider and a "manage" link row. Values
 * flow one way: totalChange and percentageChange go through formatDecimal, investedValue and
 * currentValue through formatMoney, and all of them end up in StyledText or grid items. The
 * composable holds no state of its own. Its only output is the openTalteRioUrl callback, fired
 * when the link row is tapped.
 */
package cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ape.datagrid.ApeDataGridItemVm
import ape.datagrid.ApeDataGridScreenVm
import ape.datagrid.ApeDataGridVm
import ape.datagrid.StyledText
import ape.datagrid.ApeSnapshotCard
import app.ape.divider.ApeDivider
import app.theme.ApeTheme
import ape.image.ApeImage
import ape.text.ApeText
import basket.cards.BasketCard
import com.valdano.veldevia.common.util.formatMoney
import com.valdano.veldevia.common.util.getScripColor as gainLossColor
import killswitch.formatDecimal
import app.ui.util.empty

/**
 * Shows portfolio totals above a full-width "manage" link that opens data.managePortfolioUrl
 * through openTalteRioUrl.
 */
@Composable
fun PortfolioCard(
  modifier: Modifier = Modifier,
  data: BasketCard.PortfolioCard,
  openTalteRioUrl: (String) -> Unit
) {
  BaseTopCard {
    // The caller's modifier is applied here and only here, so any size or padding the caller
    // passes acts on this rounded surface rather than on BaseTopCard or the inner content.
    Surface(
      modifier = modifier.fillMaxWidth(),
      shape = RoundedCornerShape(ApeTheme.spacing.extraSmall),
      color = ApeTheme.colors.surface
    ) {
      // Total change and percentage change are each coloured by their own sign through gainLossColor,
      // so the two can differ in colour when they differ in sign.
      val headerVm =
        ApeDataGridScreenVm(
          stringResource(R.string.portfolio_card_title),
          stringResource(R.string.portfolio_card_subtitle),
          ape.datagrid.StyledText(
            formatDecimal(data.totalChange, true),
            ApeTheme.typography.body.copy(color = gainLossColor(data.totalChange))
          ),
          ape.datagrid.StyledText(
            formatDecimal(data.percentageChange, true, true, false, true, false, false),
            ApeTheme.typography.caption.copy(color = gainLossColor(data.percentageChange))
          ),
          ape.datagrid.StyledText(String.empty(), ApeTheme.typography.caption),
          ape.datagrid.StyledText(String.empty(), ApeTheme.typography.caption),
          ApeDataGridVm(
            listOf(
              ape.datagrid.ApeDataGridItemVm(
                stringResource(R.string.invested_value_label),
                data.investedValue.formatMoney(),
                ApeTheme.colors.text
              ),
              ape.datagrid.ApeDataGridItemVm(
                stringResource(R.string.current_value_label),
                data.currentValue.formatMoney(),
                ApeTheme.colors.text
              )
            )
          )
        )
      // headerVm is not remembered, so it is rebuilt from data, the theme and string resources on
      // every recomposition. The snapshot card gets a plain Modifier, not the caller's one.
      ApeSnapshotCard(headerVm, Modifier) {
        // The medium horizontal padding insets both the divider and the link row from the card's
        // edges.
        Column(
          modifier = Modifier
            .padding(horizontal = ApeTheme.spacing.medium),
          horizontalAlignment = Alignment.Start,
        ) {
          // Spans the padded column's full width to separate the header grid from the link row
          // below it.
          ApeDivider(
            modifier = Modifier.fillMaxWidth(),
            color = ApeTheme.colors.divider
          )
          // The whole row is clickable, not just the label, and the vertical padding enlarges the
          // tap area. A tap passes data.managePortfolioUrl unchanged to the callback.
          Row(
            modifier =
              Modifier
                .padding(vertical = ApeTheme.spacing.small)
                .fillMaxWidth()
                .clickable { openTalteRioUrl(data.managePortfolioUrl) },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
          ) {
            // Takes the theme's link colour so the label reads as tappable.
            ApeText(
              text = stringResource(R.string.manage_basket_label),
              style = ApeTheme.typography.label.copy(color = ApeTheme.colors.link)
            )
            // Keeps an extraSmall gap between the label and the icon; Arrangement.End pushes both
            // to the right edge.
            Spacer(modifier = Modifier.width(ApeTheme.spacing.extraSmall))
            // Comes after the label, so the icon sits at the far right of the row.
            ApeImage(painterResource(R.drawable.ic_manage_basket), "manage_basket")
          }
        }
      }
    }
  }
}
