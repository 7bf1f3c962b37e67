package com.valdano.veldevia.common.util

import app.format.AmountFormatter
import app.bolt.models.LTPEvent

/**
 * A null offset returns the event unchanged. Otherwise [offset] (a previous close in paise) is
 * converted to rupees, the event's unit: xChange is the difference from it, and yChange the
 * percent change against it.
 */
internal fun LTPEvent.offsetSeries(offset: Long?): LTPEvent {
    offset ?: return this
    val xChange = ltp - AmountFormatter.paiseToRupees(offset)
    val yChange = PercentChangeCalculator.calculatePercentChange(
        ltp,
        AmountFormatter.paiseToRupees(offset)
    )
    return LTPEvent(
        boltId,
        ltp,
        yChange,
        xChange,
    )
}
