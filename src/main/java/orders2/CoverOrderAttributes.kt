/*
 * Open base for derived order attributes, holding an estimated loss that defaults to zero.
 */
package orders2

import com.google.gson.annotations.SerializedName

open class CoverOrderAttributes {
    @SerializedName(value = "estimatedLoss")
    val estimatedLoss: Long = 0
}
