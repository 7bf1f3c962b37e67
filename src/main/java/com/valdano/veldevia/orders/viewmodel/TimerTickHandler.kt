/*
 * On each tick, passes the second to updateQuantity and then to setLastUpdated, in that order.
 */
package com.valdano.veldevia.orders.viewmodel

class TimerTickHandler(private val model: BuySellViewModel) : suspend (Long) -> Unit {
    override suspend fun invoke(second: Long) {
        model.updateQuantity(second)
        model.setLastUpdated(second)
    }
}
