/*
 * Renders bottom-sheet content showing two amounts, the total transacted and the recently
 * transacted, each as a row built by the private SectionView helper. A pill handle sits above the
 * rows and a divider sits between them. No state is held: both Long amounts are passed in and
 * formatted when drawn.
 */
package brisatec.ui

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
import app.resources3.ResourceIdTable
import app.theme.ApeTheme
import app.transaction.display.TransactionFormatter
import app.watchlist.addnewtail.BottomSheetPillView
import ape.text.ApeText

/**
 * Lays out one row with the title over a shared subtitle on the left and the formatted amount on
 * the right; any modifier from the caller gets the regular padding added.
 */
@Composable
private fun SectionView(
    modifier: Modifier = Modifier,
    title: String,
    amount: Long,
) {

    Row(
        modifier = modifier.padding(ApeTheme.spacing.regular),
        verticalAlignment = Alignment.Top,
    ) {
        // Weight 1f gives this column the width the amount leaves over, which keeps the amount at
        // the row's end.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            ApeText(
                text = title,
                style = ApeTheme.typography.primaryStyle.copy(
                    color = ApeTheme.colors.primaryTextColor
                )
            )
            // This text comes from one fixed resource, so both rows show the same subtitle.
            ApeText(
                text = stringResource(ResourceIdTable.sectionSubtitle)
            )
        }
        ApeText(
            text = TransactionFormatter.formatRupee(amount, true),
            style = ApeTheme.typography.secondaryStyle.copy(
                color = ApeTheme.colors.primaryTextColor
            )
        )
    }
}

@Composable
fun WithdrawFundsBreakupView(
    totalTransactedAmount: Long,
    recentlyTransactedAmount: Long
) {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The pill is outside the padded column, so the vertical padding spaces only the rows.
        BottomSheetPillView()
        Column(
            modifier = Modifier
                .padding(vertical = ApeTheme.spacing.regular)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            SectionView(
                title = stringResource(ResourceIdTable.totalTransactedAmountLabel),
                amount = totalTransactedAmount
            )
            // Separates the total row above from the recent row below.
            Divider(color = ApeTheme.colors.separatorColor)
            SectionView(
                title = stringResource(ResourceIdTable.recentlyTransactedAmountLabel),
                amount = recentlyTransactedAmount
            )
        }
    }
}
