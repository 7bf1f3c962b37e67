package limit

import com.google.gson.annotations.SerializedName

/**
 * The smallest and largest amount, in paise, that one transfer may move.
 */
class TransferLimit(
    @SerializedName("minAmount")
    val minAmount: Long,
    @SerializedName("maxAmount")
    val maxAmount: Long
)
