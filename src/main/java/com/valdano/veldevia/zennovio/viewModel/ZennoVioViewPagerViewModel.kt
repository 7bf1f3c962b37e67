/*
 * Holds the order-book sync manager and the result callback for a view pager screen, exposing no
 * members of its own.
 */
package com.valdano.veldevia.zennovio.viewModel

import app.callbacks2.ResultCallback
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.orderbook.OrderBookSyncManager

class ZennoVioViewPagerViewModel(
    private val zennoVioSyncManager: OrderBookSyncManager,
    private val zennoVioIpoSyncManager: ResultCallback,
) : BaseViewModel()
