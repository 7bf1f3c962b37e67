/*
 * Builds a history list row purely by delegating to BaseListItem; the caller's index becomes its
 * transactionStatus, and the other six arguments map to same-named parameters.
 */
package app.history.ui

import androidx.compose.runtime.Composable
import app.payments.TransactionType

@Composable
fun WithdrawHistoryListItem(
    title: String,
    amount: String,
    dateTime: String,
    statusText: String,
    transactionType: TransactionType,
    index: Int,
    onClick: () -> Unit
) {
    BaseListItem(title = title,
        amount = amount,
        dateTime = dateTime,
        statusText = statusText,
        transactionType = transactionType,
        transactionStatus = index,
        onClick = onClick
    )
}
