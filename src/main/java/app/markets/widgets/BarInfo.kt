/*
 * Holds one bar's integer value, its name and its trend status.
 */
package app.markets.widgets

import com.valdano.veldevia.common.util.TrendType

data class BarInfo(
    val value: Int,
    val name: String,
    val status: TrendType,
)
