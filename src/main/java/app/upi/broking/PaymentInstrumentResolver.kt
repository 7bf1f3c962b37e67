package app.upi.broking

import android.content.Context
import app.banking.InstrumentRule
import app.resources3.ResourceIdTable
import app.transaction.display.TransactionFormatter
import app.ui.util.empty
import charges.Charges
import charges.FixedAmountCharges
import charges.FixedPercentageCharges
import limit.TransferLimit
import payment.instrument.PaymentInstrument
import payment.instrument.UpiAppInstrument

/**
 * Answers the add-money screen's questions about the checkout options: which instrument to
 * preselect, which can take an amount (limits and disabled flags of the instrument and its group),
 * the overall amount range, and what an instrument charges. Amounts are in paise; -1 means no
 * amount entered yet and passes every limit.
 */
class PaymentInstrumentResolver(
    private val context: Context,
    private val upiAppLoader: UpiAppLoader
) {

    /**
     * Points each UPI app instrument at the installed app of its type and drops those whose app is
     * not installed (the page draws each listed app's icon, and paying opens that app). The groups'
     * lists are the parsed response's own.
     */
    fun applyUpiIntents(groups: List<InstrumentRule>) {
        val installed = upiAppLoader.upiApps
        groups.forEach { group ->
            val instruments = group.instruments as MutableList<PaymentInstrument>
            instruments.filterIsInstance<UpiAppInstrument>().forEach { instrument ->
                instrument.selectedApp = installed.firstOrNull { it.type == instrument.upiApp }
            }
            instruments.removeAll { it is UpiAppInstrument && it.selectedApp == null }
        }
    }

    /** The widest range the enabled groups and instruments allow. */
    fun computeOverallRange(groups: List<InstrumentRule>): TransferLimit {
        val limits = groups.filterNot { it.disabled }.flatMap { group ->
            group.instruments.filterNot { it.isDisabled }.map { it.limit ?: group.limit }
        }.filterNotNull()
        if (limits.isEmpty()) return TransferLimit(1L, Long.MAX_VALUE)
        return TransferLimit(limits.minOf { it.minAmount }, limits.maxOf { it.maxAmount })
    }

    /** The preferred enabled instrument, else the first enabled one. */
    fun findFallbackInstrument(groups: List<InstrumentRule>): PaymentInstrument? {
        val usable = groups.filterNot { it.disabled }.flatMap { it.instruments }.filterNot { it.isDisabled }
        return usable.firstOrNull { it.isPreferred } ?: usable.firstOrNull()
    }

    /**
     * True when the instrument can take the amount: neither it nor its group is disabled and the
     * amount lies within its limit (the group's when it has none).
     */
    fun isInstrumentUnavailable(instrument: PaymentInstrument, group: InstrumentRule, amount: Long): Boolean =
        !validateInstrumentRange(amount, group, instrument).first

    /** (true, message) when the group is disabled or the amount is outside the group's limit. */
    fun validateGroupRange(amount: Long, group: InstrumentRule): Pair<Boolean, String> {
        if (group.disabled) return true to String.empty()
        return checkLimit(amount, group.limit)
    }

    /** (true, message) when the instrument or its group is disabled or the amount is outside its limit. */
    fun validateInstrumentRange(amount: Long, group: InstrumentRule, instrument: PaymentInstrument): Pair<Boolean, String> {
        if (group.disabled || instrument.isDisabled) return true to String.empty()
        return checkLimit(amount, instrument.limit ?: group.limit)
    }

    private fun checkLimit(amount: Long, limit: TransferLimit?): Pair<Boolean, String> = when {
        amount < 0 || limit == null -> false to String.empty()
        amount < limit.minAmount -> true to context.getString(
            ResourceIdTable.amount_below_min_limit, TransactionFormatter.formatRupee(limit.minAmount, true)
        )
        amount > limit.maxAmount -> true to context.getString(
            ResourceIdTable.amount_above_max_limit, TransactionFormatter.formatRupee(limit.maxAmount, true)
        )
        else -> false to String.empty()
    }

    /** What the instrument charges on the amount (its own charges, else its group's); null when neither has any. */
    fun resolveInstrumentDuration(amount: Long, group: InstrumentRule?, instrument: PaymentInstrument): Long? =
        resolveDuration(amount, instrument.charges ?: group?.charges)

    /** The charge on the amount in paise; null without charges. */
    fun resolveDuration(amount: Long, charges: Charges?): Long? = when (charges) {
        is FixedAmountCharges -> charges.amount
        is FixedPercentageCharges -> Math.round(amount.coerceAtLeast(0L) * charges.percentage / 100.0)
        else -> null
    }
}
