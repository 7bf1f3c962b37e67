/*
 * Fills a ScripItemInfo's height and scale from a price event: for Period.TODAY the event's own
 * change fields are copied, and for any other period both are recomputed against the item's
 * previousClose.
 */
package app.market.util

import app.layout2.ScripItemInfo
import com.valdano.veldevia.common.util.PercentChangeCalculator
import period.Period
import app.bolt.models.LTPEvent

fun ScripItemInfo.applyChangeValue(ltpEvent: LTPEvent, timeRange: Period) {
    if(timeRange == Period.TODAY) {
        height = ltpEvent.change
    } else{
        // For example, ltp 105 with previousClose 100 gives a height of 5.
        height = ltpEvent.ltp - previousClose
    }
}

fun ScripItemInfo.applyChangePercent(ltpEvent: LTPEvent, timeRange: Period) {
    if(timeRange == Period.TODAY) {
        scale = ltpEvent.changePercent
    } else{
        scale = PercentChangeCalculator.calculatePercentChange(ltpEvent.ltp, previousClose)
    }
}
