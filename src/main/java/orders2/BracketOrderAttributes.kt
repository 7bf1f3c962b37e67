/*
 * Derived figures for a bracket order: the inherited estimated loss plus an estimated profit.
 */
package orders2

import com.google.gson.annotations.SerializedName

class BracketOrderAttributes(
    @SerializedName(value = "estimatedProfit")
    val estimatedProfit: Long = 0,
) : CoverOrderAttributes()
