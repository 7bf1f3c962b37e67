/*
 * Builds the order charges sheet: a section heading, one label and amount row per charge, then a
 * highlighted note. Charge amounts come from a state flow on BuySellViewModel, collected with
 * lifecycle awareness, so the rows recompose whenever it emits. Each amount goes through the
 * rupees string resource before it is wrapped in a ChargeItem, and OrderChargesDescription turns
 * that list into rows in list order.
 */
package orders.bottomsheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import orders.R
import ui.sectiontitle.SectionTitleLarge
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun OrderChargeDetailsBottomSheet(
    viewModel: BuySellViewModel
) {
    // Collection runs only while the lifecycle is at least started, and reading value during
    // composition makes this composable recompose on later emissions.
    val chargesState = viewModel.isStopLossState.collectAsStateWithLifecycle()
    Column(modifier = Modifier.fillMaxWidth()) {

        SectionTitleLarge(title = stringResource(id = R.string.converted_all_charges))
        // There are seven fixed entries, and list order is the on-screen row order; each amount is
        // the matching state field passed as the format argument of the rupees resource.
        OrderChargesDescription(
            listOf(
                ChargeItem(
                    stringResource(id = R.string.brokerage),
                    stringResource(id = R.string.rupees, chargesState.value.brokerage),
                ),
                ChargeItem(
                    stringResource(id = R.string.exchange_transaction),
                    stringResource(
                        id = R.string.rupees,
                        chargesState.value.exchangeTransaction
                    ),
                ),
                ChargeItem(
                    stringResource(id = R.string.sebi_turnover),
                    stringResource(id = R.string.rupees, chargesState.value.sebiTurnover),
                ),
                ChargeItem(
                    stringResource(id = R.string.investors_protection_charges),
                    stringResource(
                        id = R.string.rupees,
                        chargesState.value.investorProtectionCharges
                    ),
                ),
                ChargeItem(
                    stringResource(id = R.string.goods_and_services_tax),
                    stringResource(id = R.string.rupees, chargesState.value.gst),
                ),
                ChargeItem(
                    stringResource(id = R.string.transaction_tax),
                    stringResource(id = R.string.rupees, chargesState.value.transactionTax),
                ),
                ChargeItem(
                    stringResource(id = R.string.stamp_duty),
                    stringResource(id = R.string.rupees, chargesState.value.stampDuty),
                ),
            )
        )
        // Background comes before padding in the chain, so the note colour also fills the padded
        // area around the text.
        ApeText(
            text = stringResource(id = R.string.all_charges_are_accurate),
            style = ApeTheme.typography.note().copy(
                color = ApeTheme.colors.noteText()
            ),
            modifier = Modifier
                .background(ApeTheme.colors.noteBackground())
                .padding(
                    horizontal = ApeTheme.spacing.regular(),
                    vertical = ApeTheme.spacing.compact()
                )
        )
    }
}

/**
 * Emits rows straight into the caller's layout with no container of its own, so inside a Column
 * they stack vertically; an empty list emits nothing.
 */
@Composable
fun OrderChargesDescription(orderChargesList: List<ChargeItem>) {
    // Each row has a fixed height and zero vertical padding, so vertical centring puts the text
    // mid-row, while SpaceBetween pushes the label to the start and the amount to the end.
    orderChargesList.forEach { orderChargeItem ->
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .height(ApeTheme.spacing.listRowHeight())
                .padding(horizontal = ApeTheme.spacing.regular(), vertical = 0.dp)
        ) {
            // The colour's alpha follows the ambient LocalContentAlpha, so both texts dim together
            // with the surrounding Material content.
            ApeText(
                text = orderChargeItem.title, style = ApeTheme.typography.body().copy(
                    color = ApeTheme.colors.secondaryText().copy(alpha = LocalContentAlpha.current)
                )

            )
            // The amount uses the emphasis style and primary colour so it stands out from its
            // secondary-coloured label.
            ApeText(
                text = orderChargeItem.price, style = ApeTheme.typography.bodyEmphasis().copy(
                    color = ApeTheme.colors.primaryText().copy(alpha = LocalContentAlpha.current)
                )
            )
        }
    }
}
