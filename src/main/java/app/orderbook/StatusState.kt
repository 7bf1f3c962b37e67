/*
 * Wraps a LoadStatus as the value published by ZennoVioViewModel.
 */
package app.orderbook

class StatusState(
    private val type: LoadStatus
)
