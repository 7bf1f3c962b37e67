/*
 * Gson model that groups withdrawal request details under a broking segment name.
 */
package app.withdrawal.model

import com.google.gson.annotations.SerializedName

class BrokingSegmentWithdrawals(
    @SerializedName("brokingSegment")
    private val brokingSegment: String,
    @SerializedName("withdrawalRequestDetailsList")
    val withdrawalRequestList: List<WithdrawalRequestDetails>
)
