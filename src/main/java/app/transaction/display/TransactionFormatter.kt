/*
 * Formats amounts given in paise as rupee strings with Indian digit grouping. It also provides
 * helpers that pick timeline steps and map payment transaction states to support and analytics
 * statuses. String input runs through a chain, formatRupeesFromString to formatAmountString to
 * formatRupee to formatMoney to formatAmount to groupIndian, with each step adding one concern:
 * digit validation, the ₹ sign and optional comma removal, the split into rupees and cents, and
 * digit grouping. resolveTransactionState uses findStepByState to promote a pending state to
 * completed.
 */
package app.transaction.display

import app.support.model.TransactionStatus
import app.withdrawal.transaction.WithdrawalTransaction
import analytics.AnalyticsTransactionType
import device.timeline.TimelineEvent
import device.timeline.TimelineState
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs
import kotlin.text.Regex

object TransactionFormatter {

    @JvmStatic
    private fun formatAmount(
        value: Double
    ): String {
        // Locale.US fixes '.' as the decimal mark whatever the device locale, and ',' grouping is
        // inserted by hand. Callers pass only whole rupees, so the fraction part never prints and
        // cents are appended by hand.
        val plain = DecimalFormat(
            "0.##",
            DecimalFormatSymbols(Locale.US)
        )
            .format(value)
        // With no decimal point, substringBefore returns the whole string and the appended
        // remainder is empty. For example, 1234567.0 formats as "1234567" and becomes "12,34,567".
        val integerPart = plain.substringBefore('.')
        return groupIndian(integerPart) + plain.substring(integerPart.length)
    }

    // Groups digits as 12,34,56,789: the last three together, then pairs.
    private fun groupIndian(digits: String): String {
        if (digits.length <= 3) return digits
        // Reversing before chunking leaves any short group at the front. For "1234567", the head
        // "1234" reverses to "4321", chunks into "43,21" and reverses back to "12,34", giving
        // "12,34,567". Similarly, "12345" gives "12,345".
        val head = digits.dropLast(3).reversed().chunked(2).joinToString(",").reversed()
        return "$head,${digits.takeLast(3)}"
    }

    // Formats an amount in paise as rupees with Indian digit grouping.
    @JvmStatic
    fun formatMoney(
        paise: Long?,
        forceCentValue: Boolean = false,
    ): String {

        // A null amount always returns "0.00", whatever forceCentValue says. An explicit 0 returns
        // "0", or "0.00" when forced.
        val amount = paise ?: 0L

        // Working on the absolute value keeps the division and remainder non-negative. The sign is
        // added back only at the end.
        val absoluteAmount =
            abs(amount)

        val rupees =
            absoluteAmount / 100

        val cents =
            absoluteAmount % 100

        val formatted =
            when {

                paise == null ->

                    "0.00"

                // For example, 150000 paise gives rupees 1500 and cents 0, which prints as
                // "1,500". With forceCentValue it falls to the next branch and prints "1,500.00".
                cents == 0L &&
                        !forceCentValue ->

                    formatAmount(
                        rupees.toDouble()
                    )

                // Single-digit cents are zero-padded: 150005 prints as "1,500.05", while 150050
                // prints as "1,500.50".
                cents < 10 ->

                    "${formatAmount(rupees.toDouble())}.0$cents"

                else ->

                    "${formatAmount(rupees.toDouble())}.$cents"
            }

        return if (amount < 0)
            "-$formatted"
        else
            formatted
    }

    @JvmStatic
    fun formatRupee(
        amount: Long?,
        requiresCommaSeparation: Boolean,
        forceCentValue: Boolean = false,
    ): String {

        val formatted =
            formatMoney(
                paise = amount,
                forceCentValue = forceCentValue
            )

        // The minus sign is moved in front of the ₹. For example, "-1,500.50" becomes
        // "-₹1,500.50", or "-₹1500.50" when comma separation is off.
        val prefix =
            if (formatted.contains('-')) "-₹" else "₹"

        val finalValue =
            formatted.replace("-", "")

        return if (requiresCommaSeparation)
            "$prefix$finalValue"
        else
            "$prefix${finalValue.replace(",", "")}"
    }

    @JvmStatic
    fun formatRupeesFromString(
        amount: String?
    ): String {
        return formatAmountString(amount, true)
    }


    @JvmStatic
    fun formatAmountString(
        amount: String?,
        requiresCommaSeparation: Boolean,
    ): String {

        // Only non-empty strings of plain digits pass the check. Null, "", "-5" and "12.5" all
        // return a bare "0", with no ₹ sign and unlike formatMoney's "0.00".
        return if (amount.isNumeric())
            formatRupee(
                amount?.toLong(),
                requiresCommaSeparation
            )
        else
            "0"
    }

    @JvmStatic
    private fun String?.isNumeric(): Boolean {
        return !isNullOrEmpty() &&
                this.matches(Regex("[0-9]+"))
    }

    // ---------- STEP HELPERS ----------

    fun findLastCompletedStep(
        timelines: List<TimelineEvent>?
    ): TimelineEvent? {
        // Returns the last completed step in list order. A null list or a list with no completed
        // step gives null.
        return timelines?.findLast {
            it.getTimelineState() == TimelineState.COMPLETED
        }
    }

    fun findStepByState(
        transaction: WithdrawalTransaction?,
        state: TimelineState
    ): TimelineEvent? {
        // Null timeline elements never match, because the required state is non-null. A null
        // transaction or null timeline list gives null.
        return transaction
            ?.timelines
            ?.findLast { it?.getTimelineState() == state }
    }

    // ---------- ENUM MAPPERS ----------

    fun toPaymentStatus(
        state: app.payments.TransactionState
    ): TransactionStatus {

        // Any state other than the three listed maps to UNKNOWN.
        return when (state) {

            app.payments.TransactionState.COMPLETED ->
                TransactionStatus.SUCCESS

            app.payments.TransactionState.PENDING ->
                TransactionStatus.PENDING

            app.payments.TransactionState.ERRORED ->
                TransactionStatus.FAILED

            else ->
                TransactionStatus.UNKNOWN
        }
    }

    fun toResultStatus(
        state: app.payments.TransactionState
    ): AnalyticsTransactionType {

        // Any state that is not completed or pending counts as FAILURE, including states that
        // toPaymentStatus reports as UNKNOWN.
        return when (state) {

            app.payments.TransactionState.COMPLETED ->
                AnalyticsTransactionType.SUCCESS

            app.payments.TransactionState.PENDING ->
                AnalyticsTransactionType.PENDING

            else ->
                AnalyticsTransactionType.FAILURE
        }
    }

    /**
     * A PENDING transaction whose timeline already has a COMPLETED step
     * is treated as COMPLETED.
     */
    fun resolveTransactionState(
        state: app.payments.TransactionState,
        transaction: WithdrawalTransaction?
    ): app.payments.TransactionState {

        // A null transaction finds no step, so the state passes through unchanged. Only PENDING is
        // promoted: an ERRORED state stays ERRORED even when a completed step exists.
        val hasCompletedTimeline =
            findStepByState(
                transaction,
                TimelineState.COMPLETED
            ) != null

        return if (
            state == app.payments.TransactionState.PENDING &&
            hasCompletedTimeline
        ) {
            app.payments.TransactionState.COMPLETED
        } else {
            state
        }
    }
}
