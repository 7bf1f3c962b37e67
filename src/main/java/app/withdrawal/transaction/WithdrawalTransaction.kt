/*
 * Gson model of a withdrawal transaction, with each field bound to its JSON key by
 * @SerializedName. The raw strings initiatedBy, brokingSegment and allowedOperations stay private.
 * They are reached only through getters that convert them to SponsorType, TradingSegment and
 * WithdrawalOperation values.
 */
package app.withdrawal.transaction

import app.banking.BankAccount
import app.banking.TradingSegment
import app.payments.NameProvider
import app.withdrawal.SponsorType
import withdrawal.WithdrawalOperation
import com.google.gson.annotations.SerializedName
import device.timeline.TimelineEvent

class WithdrawalTransaction(
    @SerializedName("timelines")
    val timelines: List<TimelineEvent?>,
    @SerializedName("globalTransactionId")
    val globalTransactionId: String,
    @SerializedName("accountDetails")
    val accountDetails: BankAccount,
    @SerializedName("actualAmount")
    val actualAmount: Long,
    @SerializedName("requestedAmount")
    val requestedAmount: Long,
    @SerializedName("initiatedBy")
    private val initiatedBy: String?,
    @SerializedName("autoWithdrawalFrequency")
    val autoWithdrawalFrequency: String?,
    @SerializedName("brokingSegment")
    private val brokingSegment: String,
    @SerializedName("transactionId")
    val transactionId: String,
    @SerializedName("utr")
    val utr: String?,
    @SerializedName("allowedOperations")
    private val allowedOperations: List<String>?,
    @SerializedName("responseCode")
    val responseCode: String?
) : NameProvider {
    /**
     * Acts as the NameProvider name by returning the response code, which may be null.
     */
    override fun getName(): String? {
        return responseCode
    }

    /**
     * Maps each operation string through WithdrawalOperation.fromValue, keeping list order. A
     * missing list yields an empty list rather than null.
     */
    fun getAllowedOperationTypes() = allowedOperations?.map {
        WithdrawalOperation.fromValue(it)
    } ?: emptyList()

    /**
     * Converted on every call, not cached.
     */
    fun getBrokingSegmentType() = TradingSegment.fromSegment(brokingSegment)

    fun getInitiatedByType() = SponsorType.fromValue(initiatedBy)
}
