/*
 * Suspend callback that hands each incoming MarginRequest to the view model's marginSource through
 * submit.
 */
package com.valdano.veldevia.orders.viewmodel

import app.orders.request.MarginRequest

internal class ItemSubscriber(private val viewModel: BuySellViewModel) : suspend (MarginRequest) -> Unit {
    override suspend fun invoke(request: MarginRequest) {
        viewModel.marginSource.submit(request)
    }
}
