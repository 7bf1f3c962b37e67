/*
 * Renders a vertically scrollable bottom-sheet body that breaks a balance into labelled entries
 * and can end with an available-funds total. The public fundsTypeDescription stacks a drag pill,
 * then every BalanceInfoData entry via drawAmountItems, then drawAvailableFunds only when an
 * amount is supplied. Each entry shows its title and description on the left and its preformatted
 * amount text on the right, followed by a divider. The available-funds row instead formats a raw
 * Long as rupees and colours it by sign.
 */
package addmoney.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import app.theme.ApeTheme
import fundsin.balance.model.BalanceInfoData
import app.transaction.display.TransactionFormatter
import app.watchlist.addnewtail.BottomSheetPillView
import ape.text.ApeText
import resources.R

/**
 * Draws the available-funds row with the label on the left and the formatted amount pushed to the
 * right edge.
 */
@Composable
private fun drawAvailableFunds(availableFunds: Long) {
    Row(
        modifier = Modifier.padding(
            horizontal = ApeTheme.spacing.regular(),
            vertical = ApeTheme.spacing.regular()
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ApeText(
            text = stringResource(
                id = R.string.available_funds
            ),
            style = ApeTheme.typography.label().copy(
                color = ApeTheme.colors.textPrimary()
            )
        )
        // The weighted spacer absorbs all leftover width, so the amount stays right-aligned
        // whatever the label length.
        Spacer(modifier = Modifier.weight(1f))
        ApeText(
            text = TransactionFormatter.formatRupee(
                amount = availableFunds,
                requiresCommaSeparation = true
            ),
            style = ApeTheme.typography.amount().copy(
                // Negative balances use a distinct color
                color = if (availableFunds < 0) {
                    // For example, -500 takes the negative colour, while 0 counts as non-negative
                    // and takes the primary colour.
                    ApeTheme.colors.textNegative()
                } else {
                    ApeTheme.colors.textPrimary()
                },
                fontWeight = FontWeight.Normal
            )
        )
    }
}

@Composable
fun fundsTypeDescription(
    availableAmount: Long?,
    amountDetails: List<BalanceInfoData>
) {
    // The scroll modifier sits on the outer column, so the pill scrolls away with the content and
    // long entry lists stay reachable.
    Column(
        modifier = Modifier
            .verticalScroll(
                state = rememberScrollState()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        BottomSheetPillView()
        Column(
            modifier = Modifier
                .padding(
                    top = ApeTheme.spacing.regular()
                )
                .fillMaxWidth()
        ) {
            // Entries always come first and the available-funds row last.
            drawAmountItems(items = amountDetails)
            // A null amount omits the row entirely, while zero is still drawn.
            availableAmount?.let {
                drawAvailableFunds(availableFunds = it)
            }
        }
    }
}

@Composable
private fun drawAmountItems(items: List<BalanceInfoData>) {
    // An empty list draws nothing, not even a divider.
    items.forEach {
        val title = it.title
        val description = it.description
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier.padding(ApeTheme.spacing.regular()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Giving the text column weight(1f) lets it take only the width left beside
                    // the amount, so the amount keeps its natural width at the row's end.
                    Column(
                        modifier = Modifier
                            .padding(
                                end = ApeTheme.spacing.regular()
                            )
                            .weight(1f)
                    ) {
                        ApeText(
                            text = title,
                            style = ApeTheme.typography.body().copy(
                                color = ApeTheme.colors.textPrimary()
                            )
                        )
                        ApeText(
                            text = description,
                            modifier = Modifier.padding(
                                top = ApeTheme.spacing.textGap()
                            ),
                            style = ApeTheme.typography.caption().copy(
                                color = ApeTheme.colors.textSecondary()
                            )
                        )
                    }

                    // The amount text is shown exactly as supplied, unlike the available-funds
                    // value, which is formatted here.
                    ApeText(
                        text = it.amountText,
                        style = ApeTheme.typography.body().copy(
                            color = ApeTheme.colors.textPrimary()
                        )
                    )
                }

            }
            // The divider follows every entry, including the last, so it also separates the final
            // entry from the available-funds row.
            Divider(color = ApeTheme.colors.divider())
        }
    }
}
