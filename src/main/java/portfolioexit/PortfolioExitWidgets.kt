package portfolioexit

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import ape.text.ApeText
import app.dashboard.MenuAction
import app.theme.ApeTheme
import app.theme.ColorTokens
import portfolio.model.ActionList
import portfolio.model.PortfolioExitGridItemVM
import portfolio.model.PortfolioExitHeader
import portfolio.positions.PortfolioListOrderVM
import positions.ui.portfolioOpenOrdersListWithHeader
import typography.TextStyleMapper

/** An exit sheet's header: the instrument's name over its symbol and price; a tap opens the instrument. */
@Composable
fun portfolioBottomSheetHeader(header: PortfolioExitHeader, onHeaderClick: (String) -> Unit) {
    Column(Modifier.fillMaxWidth().clickable { onHeaderClick(header.instrumentId) }.padding(ApeTheme.spacing.medium)) {
        ApeText(header.title, style = ApeTheme.typography.title)
        ApeText(header.subTitle, style = ApeTheme.typography.body)
    }
}

/** One cell of an exit sheet's stats grid: its label over its value, each in its own style. */
@Composable
fun portfolioExitVerticalGridWidget(item: PortfolioExitGridItemVM) {
    Column(Modifier.padding(ApeTheme.spacing.medium)) {
        ApeText(item.title.value, style = TextStyleMapper.toTextStyle(item.title.amount).copy(color = ColorTokens.toColor(item.title.color)))
        ApeText(item.subTitle.value, style = TextStyleMapper.toTextStyle(item.subTitle.amount).copy(color = ColorTokens.toColor(item.subTitle.color)))
    }
}

/** The open orders of the sheet's instrument; a tap opens the order's page. */
@Composable
fun portfolioExitOpenOrdersWidget(orders: List<PortfolioListOrderVM>, navController: NavHostController) {
    portfolioOpenOrdersListWithHeader(orders) { navController.navigate(it) }
}

/** The sheet's action buttons, side by side. */
@Composable
fun portfolioButtonWidget(actions: ActionList) {
    Row(Modifier.fillMaxWidth().padding(ApeTheme.spacing.medium), horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium)) {
        actions.actions.forEach { button ->
            Button(onClick = button.onClick, modifier = Modifier.weight(1f)) {
                ApeText(button.title, style = ApeTheme.typography.buttonStyle())
            }
        }
    }
}

/** The sheet's menu: one row per action, its icon before its title. */
@Composable
fun portfolioInstructionWidget(actions: List<MenuAction>) {
    Column {
        actions.forEach { action ->
            Row(
                Modifier.fillMaxWidth().clickable { action.callback() }.padding(ApeTheme.spacing.medium),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painterResource(action.iconRes), contentDescription = null, modifier = Modifier.size(20.dp))
                ApeText(action.title, Modifier.padding(start = ApeTheme.spacing.medium), style = ApeTheme.typography.body)
            }
        }
    }
}
