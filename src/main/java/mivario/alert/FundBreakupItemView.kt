/*
 * Renders one balance breakdown row from a BalanceInfoData: the title sits on the left in the
 * label style and the amount text on the right in the value style. Each style is a copy of the
 * theme style with the theme colour applied.
 */
package mivario.alert

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ApeTheme
import fundsin.balance.model.BalanceInfoData
import ape.text.ApeText

@Composable
fun FundBreakupItemView(modifier: Modifier = Modifier, data: BalanceInfoData) {
    Row(
        modifier = modifier
    ) {
        ApeText(
            data.title,
            style = ApeTheme.typography.labelTextStyle().copy(
                color = ApeTheme.colors.labelTextColor()
            )
        )
        // The weighted spacer takes all leftover width, which pushes the amount to the row's right
        // edge.
        Spacer(Modifier.weight(1f))
        ApeText(
            data.amountText,
            style = ApeTheme.typography.valueTextStyle().copy(
                color = ApeTheme.colors.valueTextColor()
            )
        )
    }
}
