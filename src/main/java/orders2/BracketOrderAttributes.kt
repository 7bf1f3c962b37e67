package orders2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Adds estimatedProfit to the inherited estimatedLoss; both default to zero.
 */
class BracketOrderAttributes(
    @c_2(value = "estimatedProfit")
    val estimatedProfit: Long = 0,
) : CoverOrderAttributes()
