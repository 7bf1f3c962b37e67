package app.withdrawal.model

import pd.c_2

/**
 * The property name differs from the annotated name; keep the annotation when renaming.
 */
class BrokingSegmentWithdrawals(
    @c_2("brokingSegment")
    private val brokingSegment: String,
    @c_2("withdrawalRequestDetailsList")
    val withdrawalRequestList: List<WithdrawalRequestDetails>
)
