package com.valdano.veldevia.common.util

import app.format.AmountFormatter
import app.bolt.models.LTPEvent as LtpEvent

/**
 * A null offset returns the event unchanged. Otherwise xChange is the raw difference from offset,
 * and yChange is the percent change against offset converted to rupees.
 */
internal fun LtpEvent.offsetSeries(offset: Long?): LtpEvent {
    offset ?: return this
    val xChange = ltp() - offset
    val yChange = PercentChangeCalculator.calculatePercentChange(
        ltpInRupees(),
        AmountFormatter.paiseToRupees(offset)
    )
    return LtpEvent(
        identifier(),
        ltp(),
        yChange,
        xChange,
    )
}
