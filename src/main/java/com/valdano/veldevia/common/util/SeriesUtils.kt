package com.valdano.veldevia.common.util

import app.format.AmountFormatter
import app.bolt.models.LTPEvent as LtpEvent

/**
 * A null offset returns the event unchanged. Otherwise [offset] (a previous close in paise) is
 * converted to rupees, the event's unit: xChange is the difference from it, and yChange the
 * percent change against it.
 */
internal fun LtpEvent.offsetSeries(offset: Long?): LtpEvent {
    offset ?: return this
    val xChange = ltp - AmountFormatter.paiseToRupees(offset)
    val yChange = PercentChangeCalculator.calculatePercentChange(
        ltp,
        AmountFormatter.paiseToRupees(offset)
    )
    return LtpEvent(
        boltId,
        ltp,
        yChange,
        xChange,
    )
}
