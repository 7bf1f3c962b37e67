/*
 * Builds a SponsorDebitTransaction list item from a withdrawal record whose reference holds a
 * WithdrawalTransaction as JSON. resolveAmountPair supplies the status code and text: it resolves
 * a state from the record's state and the withdrawal, then looks up the withdrawal's errored or
 * completed timeline step. Once the withdrawal is processed (code 2), the item shows the actual
 * amount; before that it shows the requested amount. Both are shown with a "- " prefix.
 */
package transaction.history.items

import android.content.Context
import app.payments.TransactionRecord
import app.payments.TransactionState
import app.resources3.R
import app.transaction.display.PaymentLabels
import app.transaction.display.TransactionFormatter
import app.ui.util.empty
import app.withdrawal.transaction.WithdrawalTransaction
import com.google.gson.Gson
import device.timeline.TimelineState
import device.timeline.TimelineType
import kotlin.math.abs
import transaction.SponsorDebitTransaction
import transaction.TransactionItem
import util.date.DateFormatter

class WithdrawHistoryItemDecorator(private val gson: Gson, private val context: Context) {

    fun decorate(transactionView: TransactionRecord, transactionState: TransactionState): TransactionItem {
        val withdrawal: WithdrawalTransaction = gson.fromJson(
            transactionView.reference,
            WithdrawalTransaction::class.java
        )
        // Both amounts are made positive so they can be compared with each other and shown after
        // the "- " prefix.
        val amount = abs(withdrawal.actualAmount)
        val request = abs(withdrawal.requestedAmount)
        // Code 2 marks a processed withdrawal. resolveAmountPair runs again later for the text and
        // for the final code, each time from the same inputs.
        val hasStatus = resolveAmountCode(transactionView, withdrawal) == 2
        val status = if (hasStatus) {
            // For a processed withdrawal, there is no text when the actual amount equals the
            // request. Otherwise the requested amount is shown: for example, requested -1000 and
            // actual -950 give the requested label with 1000 formatted, and "- " with 950 as the
            // amount.
            if (request != amount) formatCancelledAmount(request) else String.empty()
        } else {
            resolveAmountText(transactionView, withdrawal)
        }
        // Until the withdrawal is processed, the requested amount is shown rather than the actual
        // one.
        val rupeeAmount = if (hasStatus) {
            formatNegativeAmount(amount)
        } else {
            formatNegativeAmount(request)
        }
        val title = resolveTitle(withdrawal)
        return SponsorDebitTransaction(
            transactionView.customerId!!,
            title,
            status,
            rupeeAmount,
            formatDate(transactionView),
            resolveAmountCode(transactionView, withdrawal)
        )
    }

    private fun resolveTitle(withdrawal: WithdrawalTransaction): String {
        // Uses the first element of buildSponsorDebitInfo and falls back to the generic withdraw
        // title when the chain yields null.
        return PaymentLabels
            .buildSponsorDebitInfo(context, withdrawal)
            ?.first
            ?: context.getString(R.string.withdraw_history_title)
    }

    private fun resolveAmountText(
        transactionView: TransactionRecord,
        withdrawal: WithdrawalTransaction
    ): String {
        return resolveAmountPair(transactionView, withdrawal).first
    }

    private fun resolveAmountCode(
        transactionView: TransactionRecord,
        withdrawal: WithdrawalTransaction
    ): Int {
        return resolveAmountPair(transactionView, withdrawal).second
    }

    private fun formatNegativeAmount(amount: Long): String {
        return "- " + TransactionFormatter.formatRupee(amount, true)
    }

    private fun formatCancelledAmount(amount: Long): String {
        return "${context.getString(R.string.requested)} ${TransactionFormatter.formatRupee(amount, true)}"
    }

    private fun formatDate(transactionView: TransactionRecord): String {
        return DateFormatter.formatShortTime(transactionView.feeCents)
    }

    // Status text and status code (0 = in progress, 1 = submitted, 2 = processed, 3 = failed)
    private fun resolveAmountPair(
        transactionView: TransactionRecord,
        withdrawal: WithdrawalTransaction
    ): Pair<String, Int> {
        // Only ERRORED counts as a failure; every other resolved state goes to the completed-step
        // lookup.
        return when (TransactionFormatter.resolveTransactionState(transactionView.state, withdrawal)) {
            TransactionState.ERRORED -> resolveErrorAmount(withdrawal)
            else -> resolveCompletedAmount(withdrawal)
        }
    }

    private fun resolveErrorAmount(withdrawal: WithdrawalTransaction): Pair<String, Int> {
        // The type of the errored timeline step picks the wording. An error at ACCEPTED reads as
        // rejected and at CANCELLED as cancelled. An error at PROCESSED, at any other step, or
        // with no errored step found reads as failed. The code is 3 in every case.
        val errorTimeline = TransactionFormatter.findStepByState(withdrawal, TimelineState.ERRORED)
        val status = when (errorTimeline?.getTimelineType()) {
            TimelineType.ACCEPTED -> context.getString(R.string.rejected)
            TimelineType.PROCESSED -> context.getString(R.string.failed)
            TimelineType.CANCELLED -> context.getString(R.string.cancelled)
            else -> context.getString(R.string.failed)
        }
        return Pair(status, 3)
    }

    private fun resolveCompletedAmount(withdrawal: WithdrawalTransaction): Pair<String, Int> {
        val completedTimeline = TransactionFormatter.findStepByState(
            withdrawal,
            TimelineState.COMPLETED
        )
        // The completed step decides the text. SUBMITTED uses the submitted string and PROCESSED
        // an empty one. A missing completed step, or any other step type, falls back to the
        // payment-created string.
        return when (completedTimeline?.getTimelineType()) {
            TimelineType.SUBMITTED -> Pair(
                context.getString(R.string.submitted),
                1
            )

            TimelineType.PROCESSED -> Pair(String.empty(), 2)
            else -> Pair(
                context.getString(R.string.payment_created),
                0
            )
        }
    }

    companion object {
        const val SIZE = 8
    }
}
