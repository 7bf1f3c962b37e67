/*
 * Builds user-facing strings and small display records for payment instruments, payment
 * categories, transfer limits, withdrawal sponsor data and timeline events, reading all text
 * through an Android Context. The instrument helpers branch on the instrument's concrete subtype,
 * and a kind they do not list gives an empty string. getInstrumentTitle reuses getInstrumentName
 * for every kind except a new collect instrument. buildTimelineItem combines three parts: a
 * localized step title, a date line with an optional ETA prefix, and an icon-and-tint pair from
 * timelineIndicator. Limit messages format their amounts through TransactionFormatter, and the
 * object keeps no state of its own.
 */
package app.transaction.display

import android.content.Context
import androidx.compose.ui.graphics.ColorFilter
import app.resources3.ResourceIdTable
import app.resources3.TimelineIconIds
import app.ui.util.empty
import app.payment2.PaymentMode
import app.theme.ApeTheme
import app.theme.ThemeState
import app.withdrawal.SponsorType
import app.withdrawal.transaction.WithdrawalTransaction
import com.valdano.veldevia.common.util.toTitleCase
import device.timeline.TimelineEvent
import device.timeline.TimelineState
import device.timeline.TimelineType
import limit.TransferLimit
import payment.instrument.BankAccountInstrument
import payment.instrument.NewCollectInstrument
import payment.instrument.PaymentCategory
import payment.instrument.PaymentInstrument
import payment.instrument.UpiAppInstrument
import payment.instrument.VpaCollectInstrument
import timeline.TimelineStateItem
import util.date.DateFormatter

object PaymentLabels {

    fun getLineWeight(): Float = 0.5f

    /**
     * A new collect instrument always shows a fixed label, not its VPA. Every other kind gets
     * getInstrumentName, so a VPA collect instrument shows its VPA and a bank account shows its
     * bank name.
     */
    fun getInstrumentTitle(
        context: Context,
        instrument: PaymentInstrument
    ): String {

        return when (instrument) {
            is NewCollectInstrument ->
                context.getString(ResourceIdTable.new_bhim_upi)

            else ->
                getInstrumentName(
                    instrument = instrument,
                    context = context
                )
        }
    }

    /**
     * New and VPA collect instruments share one subtitle. A bank account uses the net banking
     * label, which is the same string getCategoryLabel returns for NET_BANKING.
     */
    fun getInstrumentSubtitle(
        instrument: PaymentInstrument,
        context: Context
    ): String {

        return when (instrument) {

            is UpiAppInstrument ->
                context.getString(ResourceIdTable.upi_app_subtitle)

            is NewCollectInstrument ->
                context.getString(ResourceIdTable.collect_subtitle)

            is VpaCollectInstrument ->
                context.getString(ResourceIdTable.collect_subtitle)

            is BankAccountInstrument ->
                context.getString(ResourceIdTable.net_banking)

            else ->
                String.empty()
        }
    }

    fun getCategoryLabel(
        category: PaymentCategory,
        context: Context
    ): String {

        return when (category) {

            PaymentCategory.UPI ->
                context.getString(ResourceIdTable.upi)

            PaymentCategory.NET_BANKING ->
                context.getString(ResourceIdTable.net_banking)

            // IMPS maps to the combined NEFT/IMPS transfer label. Any category not listed gives an
            // empty string.
            PaymentCategory.IMPS ->
                context.getString(ResourceIdTable.neft_imps_transfer)

            else -> String.empty()
        }
    }

    fun getInstrumentName(
        instrument: PaymentInstrument,
        context: Context
    ): String {

        // For a UPI app the selected app's name falls back to the app code; for a new collect
        // instrument a missing VPA falls back to the generic UPI id label; a bank shows its name.
        return when (instrument) {

            is UpiAppInstrument ->
                instrument.selectedApp?.app?.app
                    ?: instrument.upiApp

            is NewCollectInstrument ->
                instrument.vpa
                    ?: context.getString(ResourceIdTable.upi_id)

            is VpaCollectInstrument ->
                instrument.vpa

            is BankAccountInstrument ->
                instrument.bankName

            else -> String.empty()
        }
    }

    /**
     * Example: alias "Savings" with account "1234567890" gives "Savings 7890". A null alias
     * becomes "XXX". A null account number, or one shorter than four characters, gives "Savings "
     * with a trailing space.
     */
    fun formatAccountLabel(
        alias: String?,
        accountNumber: String?
    ): String {

        // Treating a null number as length 0 means substring runs only when at least four
        // characters exist, so it cannot be handed a negative index.
        val last4 =
            if ((accountNumber?.length ?: 0) >= 4)
                accountNumber?.substring(
                    accountNumber.length - 4
                )
            else
                String.empty()

        val safeAlias =
            alias ?: "XXX"

        return "$safeAlias $last4"
    }

    /**
     * The below-minimum message is chosen only when amount < minAmount. Any amount at or above
     * minAmount gets the above-maximum message, including one that lies inside the range.
     */
    fun getLimitMessage(
        context: Context,
        amount: Long,
        category: PaymentCategory,
        limit: TransferLimit
    ): String {

        return if (amount < limit.minAmount) {

            // The limit's digits are read as paise by formatRupeesFromString. For example, a
            // minAmount of 150000 prints as "₹1,500", and a value whose text is not plain digits
            // prints as "0".
            context.getString(
                ResourceIdTable.amount_below_min_limit,
                TransactionFormatter.formatRupeesFromString(
                    limit.minAmount.toString()
                )
            )

        } else {

            context.getString(
                ResourceIdTable.amount_above_max_limit,
                TransactionFormatter.formatRupeesFromString(
                    limit.maxAmount.toString()
                )
            )
        }
    }

    /**
     * Returns a title and description pair only when the debit was initiated by the provider and
     * has a non-null autoWithdrawalFrequency. That frequency string then selects the texts in
     * buildSponsorTexts.
     */
    fun buildSponsorDebitInfo(
        context: Context,
        sponsorDebit: WithdrawalTransaction
    ): Pair<String, String>? {

        val sponsorType =
            sponsorDebit.getInitiatedByType()

        val name =
            sponsorDebit.autoWithdrawalFrequency

        return if (
            sponsorType == SponsorType.PROVIDER && name != null
        ) {
            buildSponsorTexts(context, name)
        } else {
            null
        }
    }

    fun buildTimelineItem(
        context: Context,
        timeline: TimelineEvent,
    ): TimelineStateItem? {

        // Reads the theme value current at call time instead of collecting the flow. The colors
        // chosen below come from that single snapshot.
        val theme =
            ThemeState.instance
                .stateFlow
                .value

        // Only four timeline types get a title. Any other type gives an empty title, which makes
        // the method return null further down.
        val title =
            when (timeline.getTimelineType()) {

                TimelineType.SUBMITTED ->
                    context.getString(
                        ResourceIdTable.submitted
                    )

                TimelineType.ACCEPTED ->
                    context.getString(
                        ResourceIdTable.accepted
                    )

                TimelineType.PROCESSED ->
                    context.getString(
                        ResourceIdTable.withdraw_processed
                    )

                TimelineType.CANCELLED ->
                    context.getString(
                        ResourceIdTable.cancelled
                    )

                else ->
                    String.empty()
            }

        // An in-progress step shows "ETA - " followed by the formatted time. Every other state
        // shows the formatted time alone.
        val eta = if (timeline.getTimelineState() == TimelineState.IN_PROGRESS) {
            "ETA - "
        } else {
            String.empty()
        }.plus(DateFormatter.formatDate(timeline.getTime()))


        val indicator = timelineIndicator(
            timelineState = timeline.getTimelineState(),
            theme = theme
        )

        // An event with no title produces no item, so callers receive null for timeline types this
        // method does not handle.
        return if (title.isNotEmpty()) {
            TimelineStateItem(
                title = title,
                subTitle = eta,
                color = if (timeline.getTimelineState() == TimelineState.ERRORED) {
                    theme.colors.errorText
                } else null,
                iconResId = indicator.first,
                detailsStyle = indicator.second
            )
        } else null
    }

    /**
     * True for the intent, new collect and existing collect modes, and false for any other mode.
     * The list is rebuilt on every call.
     */
    fun isIntentBased(instrument: PaymentInstrument): Boolean =
        instrument.instrumentMode in listOf(
            PaymentMode.INTENT,
            PaymentMode.NEW_COLLECT,
            PaymentMode.EXISTING_COLLECT
        )

    /**
     * Because the when is used as an expression, it must cover every TimelineState plus null.
     * Adding a new state therefore requires a branch here before the code compiles.
     */
    private fun timelineIndicator(
        timelineState: TimelineState?,
        theme: ApeTheme
    ): Pair<Int, ColorFilter?> {

        val icon =
            when (timelineState) {

                null, TimelineState.PENDING ->
                    TimelineIconIds.pendingIcon

                TimelineState.IN_PROGRESS ->
                    TimelineIconIds.inProgressIcon

                TimelineState.COMPLETED ->
                    TimelineIconIds.completedIcon

                TimelineState.ERRORED ->
                    TimelineIconIds.erroredIcon
            }

        // Only the pending indicator is tinted.
        val tint =
            if (timelineState == null || timelineState == TimelineState.PENDING)
                // A null state gets the same tint as PENDING, matching the way the icon mapping
                // above groups them.
                ColorFilter.tint(theme.colors.pendingColor())
            else
                null

        // The first value is the icon resource id and the second is the tint. buildTimelineItem
        // passes them on as iconResId and detailsStyle.
        return icon to tint
    }

    private fun buildSponsorTexts(
        context: Context,
        name: String
    ): Pair<String, String> {

        // The match is exact and case-sensitive. "QUARTERLY" gets its own title and description,
        // while "MONTHLY" gets its own title but shares the generic frequency description. Any
        // other value becomes its title-cased name followed by the frequency suffix, paired with
        // that same generic description.
        return when (name) {

            "QUARTERLY" ->
                context.getString(
                    ResourceIdTable.quarterly_title
                ) to
                        context.getString(
                            ResourceIdTable.quarterly_description
                        )

            "MONTHLY" ->
                context.getString(
                    ResourceIdTable.monthly_title
                ) to
                        context.getString(
                            ResourceIdTable.frequency_description
                        )

            else ->
                "${name.toTitleCase()} ${
                    context.getString(
                        ResourceIdTable.frequency_suffix
                    )
                }" to
                        context.getString(
                            ResourceIdTable.frequency_description
                        )
        }
    }
}
