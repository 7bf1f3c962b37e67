package ln0

import pd.SerializedName

/**
 * Amount is in whole units; the handler multiplies it by 100 before navigating.
 */
data class AddFundsPayloadData(
    @SerializedName("amount")
    val amount: Double
)
