/*
 * Builds an OnboardingPlanTransaction list item from an onboarding-fee record. It reads the amount
 * from the record's JSON reference and maps the given TransactionState to a status code and text.
 * The amount is shown without any sign prefix.
 */
package transaction.history.items

import android.content.Context
import app.payments.TransactionRecord
import app.payments.TransactionState
import app.resources3.R
import app.settlement.TransactionResult
import app.transaction.display.TransactionFormatter
import app.ui.util.empty
import com.google.gson.Gson
import kotlin.math.abs
import transaction.OnboardingPlanTransaction
import util.date.DateFormatter

class OnboardingFeeItemDecorator(private val gson: Gson, private val context: Context) {

    fun decorate(transactionView: TransactionRecord, transactionState: TransactionState): OnboardingPlanTransaction {
        // Gson parses the reference JSON as a TransactionResult; only amount is read from it.
        val onboarding = gson.fromJson(
            transactionView.reference,
            TransactionResult::class.java
        )
        // The absolute value is what gets shown, so a stored -2500 and a stored 2500 render
        // identically.
        val amount = abs(onboarding.amount)
        val title = title()
        // customerId!! throws a NullPointerException if the record carries no customer id.
        return OnboardingPlanTransaction(
            transactionView.customerId!!,
            title,
            statusText(transactionState),
            formatAmount(amount),
            formatDate(transactionView),
            toStatusCode(transactionState)
        )
    }

    private fun title(): String {
        return context.getString(R.string.onboarding_fee_history_title)
    }

    private fun formatAmount(amount: Long): String {
        return TransactionFormatter.formatRupee(amount, true)
    }

    private fun formatDate(transactionView: TransactionRecord): String {
        return DateFormatter.formatShortTime(transactionView.feeCents)
    }

    /**
     * The text follows the code. Code 2 gives an empty string and 3 the failed string. Code 0,
     * which covers any state other than COMPLETED or ERRORED, gives the pending string.
     */
    private fun statusText(transactionState: TransactionState): String {
        return when (toStatusCode(transactionState)) {
            2 -> {
                String.empty()
            }

            3 -> context.getString(R.string.failed)
            else -> context.getString(R.string.pending)
        }
    }

    // 2 = completed, 3 = errored, 0 = in progress
    private fun toStatusCode(transactionState: TransactionState): Int {
        return when (transactionState) {
            TransactionState.COMPLETED -> 2
            TransactionState.ERRORED -> 3
            else -> 0
        }
    }
}
