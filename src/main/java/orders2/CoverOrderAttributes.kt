package orders2

import com.google.gson.annotations.SerializedName as c_2

/**
 * Open so BracketOrderAttributes can extend it and share estimatedLoss.
 */
open class CoverOrderAttributes {
    @c_2(value = "estimatedLoss")
    val estimatedLoss: Long = 0
}
