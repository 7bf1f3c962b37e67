package app.viewmodel2

import com.valdano.veldevia.common.util.TrendType

/**
 * A change in percent as shown (value) with its direction (trend).
 */
data class PercentChange(val value: String, val trend: TrendType)
