/*
 * Shows a history list row by forwarding each argument directly to BaseListItem, where the index
 * parameter is passed as transactionStatus and onClick is handed through unchanged.
 */
package app.history.ui

import androidx.compose.runtime.Composable
import app.payments.TransactionType

@Composable
fun OnboardingFeeHistoryListItem(
    title: String,
    amount: String,
    dateTime: String,
    statusText: String,
    transactionType: TransactionType,
    index: Int,
    onClick: () -> Unit
) {
    BaseListItem(
        title = title,
        amount = amount,
        dateTime = dateTime,
        statusText = statusText,
        transactionType = transactionType,
        transactionStatus = index,
        onClick = onClick
    )
}
