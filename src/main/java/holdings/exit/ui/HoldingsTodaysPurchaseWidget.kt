/*
 * Renders today's purchase as a header, a row pairing a quantity-and-price label with a profit
 * amount, and an optional right-aligned row of text buttons. HoldingsTodaysPurchaseWidget reads
 * TodaysPurchaseUiModel and hands each part to the smaller composables below. The header and the
 * description share one modifier that adds end padding. The button row gets its own, wider end
 * padding. The profit text takes its style and color from the model, while the other texts use
 * fixed theme styles.
 */
package holdings.exit.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ape.buttons.ButtonStateHolder
import ape.text.ApeText
import ape.textbutton.renderRegularTextButton
import app.theme.ColorTokens as ColorMapper
import app.theme.ApeTheme
import typography.TextStyleMapper
import holdings.exit.model.PurchaseDetailsUiModel
import holdings.exit.model.TodaysPurchaseUiModel
import portfolio.model.PortfolioClickVM

@Composable
fun HoldingsTodaysPurchaseWidget(todaysPurchaseVM : TodaysPurchaseUiModel){
    // The outer padding leaves the end side at zero, so each child adds its own end inset and the
    // button row can differ from the text rows.
    Box(
        modifier = Modifier
            .padding(start = ApeTheme.spacing.medium, top = ApeTheme.spacing.medium, bottom = ApeTheme.spacing.medium)
    ) {
        val contentModifier = Modifier
            .padding(end = ApeTheme.spacing.medium)

        Column {
            TodaysPurchaseHeader(
                todaysPurchaseVM.todaysPurchaseTitle, contentModifier
            )
            Spacer(Modifier.height(ApeTheme.spacing.medium))

            PortfolioTodaysPurchaseDescriptionWidget(
                todaysPurchaseVM.purchaseDetails, contentModifier
            )

            // The spacer sits inside this check, so an empty action list leaves no trailing gap
            // under the description.
            if (todaysPurchaseVM.todaysPurchaseClickVMs.isNotEmpty()) {
                Spacer(Modifier.height(ApeTheme.spacing.medium))

                PortfolioTodaysPurchaseCTAWidget(
                    todaysPurchaseVM.todaysPurchaseClickVMs,
                    Modifier.padding(end = ApeTheme.spacing.large)
                )
            }
        }
    }
}

@Composable
fun PortfolioTodaysPurchaseCTAWidget(cTAVms : List<PortfolioClickVM>, modifier : Modifier){
    // fillMaxWidth with Arrangement.End pushes the buttons to the trailing edge, laid out in list
    // order.
    Row (
        modifier  = modifier.then(Modifier.fillMaxWidth()),
        horizontalArrangement = Arrangement.End
    ) {
        cTAVms.forEach {
            PortfolioTodaysPurchaseCTAItemWidget(cTAVm = it)
        }
    }
}

@Composable
fun PortfolioTodaysPurchaseCTAItemWidget(cTAVm : PortfolioClickVM){
    // The click passes the button's own title to the callback, so one shared handler can tell the
    // buttons apart.
    renderRegularTextButton(
        text = cTAVm.title,
        buttonState = ButtonStateHolder(true),
        onClick = { cTAVm.onCTAClick.invoke(cTAVm.title) }
    )
}

@Composable
fun PortfolioTodaysPurchaseDescriptionWidget(todaysPurchaseDescriptionVM : PurchaseDetailsUiModel, modifier : Modifier){
    val pnlVm = todaysPurchaseDescriptionVM.profitAmount
    Row(
        modifier = modifier
    ){
        // Weight 1f lets the label take whatever width the profit text leaves, which keeps the
        // amount pinned at the row's end.
        ApeText(
            text = todaysPurchaseDescriptionVM.quantityAndPriceLabel,
            modifier = Modifier.weight(1f),
            style = ApeTheme.typography.description.copy(color = ApeTheme.colors.descriptionText)
        )
        Spacer(modifier = Modifier.width(ApeTheme.spacing.small))

        ApeText(
            text = pnlVm.text,
            style = TextStyleMapper.toTextStyle(pnlVm.typography).copy(color = ColorMapper.toColor(pnlVm.color))
        )
    }
}

@Composable
fun TodaysPurchaseHeader(header : String, modifier : Modifier){
    ApeText(
        text = header,
        modifier = modifier,
        style = ApeTheme.typography.header.copy(color = ApeTheme.colors.headerText)
    )
}
