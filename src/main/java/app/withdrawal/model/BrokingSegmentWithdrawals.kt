package app.withdrawal.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property name differs from the annotated name; keep the annotation when renaming.
 */
class BrokingSegmentWithdrawals(
    @c_2("brokingSegment")
    private val brokingSegment: String,
    @c_2("withdrawalRequestDetailsList")
    val withdrawalRequestList: List<WithdrawalRequestDetails>
)
