/*
 * Composables that draw a funds breakup: a header row with text and a trailing divider, followed
 * by one row per BalanceInfoData. AmountBreakupView stacks the header above the list, separated by
 * the theme's item gap. FundsBreakupView can also render the list alone, without a header.
 */
package mivario.alert

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ape.text.ApeText
import app.resources3.ResourceIdTable
import app.theme.ApeTheme
import fundsin.balance.model.BalanceInfoData
import util.date.DateFormatter

/**
 * Top-aligned column. The header gets a bare Modifier, so only the caller's modifier shapes the
 * outer layout.
 */
@Composable
fun AmountBreakupView(
    modifier: Modifier,
    fundsBreakup: List<BalanceInfoData>,
    amount: Long
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        BreakUpViewHeader(Modifier, amount)
        FundsBreakupView(Modifier.padding(top = ApeTheme.spacing.itemGap()), fundsBreakup)
    }
}

/**
 * Rows appear in list order, spaced by the item gap; an empty list draws an empty column.
 */
@Composable
fun FundsBreakupView(modifier: Modifier, breakup: List<BalanceInfoData>) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.itemGap()),
        horizontalAlignment = Alignment.Start
    ) {
        breakup.forEach { item ->
            FundBreakupItemView(data = item)
        }
    }
}

/**
 * The text keeps its natural width, while the divider's weight(1f) takes all remaining row width
 * and is centred vertically against the text.
 */
@Composable
private fun BreakUpViewHeader(modifier: Modifier, amount: Long) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Fills the breakupHeader string resource with amount passed through
        // DateFormatter.formatDate.
        ApeText(
            text = stringResource(ResourceIdTable.breakupHeader, DateFormatter.formatDate(amount)),
            style = ApeTheme.typography.headerStyle().copy(color = ApeTheme.colors.headerTextColor())
        )
        Divider(
            modifier = Modifier.weight(1f).align(Alignment.CenterVertically),
            color = ApeTheme.colors.dividerColor(),
            thickness = ApeTheme.spacing.dividerThickness()
        )
    }
}
