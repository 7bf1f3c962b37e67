/*
 * Drives an order screen by starting order syncs through optional sync managers, mapping their raw
 * payloads into open-order items, and reacting to sync callbacks. A fetch call with a loader
 * raises loadingFlow, and either sync callback lowers it after refreshing portfolio state and
 * before fetching positions or active orders. Subclasses see parsed trade orders through
 * onOrdersMapped before any of them is turned into an item.
 */
package com.valdano.veldevia.zennovio.viewModel

import app.callbacks2.ResultCallback
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import fetching.FetcherFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import snackbar.SnackBarMessage
import app.result.fallback.OpenOrderItem
import app.orderbook.OrderBookSyncManager
import app.orderbook.OrderCallback
import app.orders2.OrderBookSyncStore
import app.orderbook.ui.OrderBookUiComponent
import orders2.Order as OrderItem
import app.order.error.OrderMapper
import app.payment.model2.TradeOrder
import app.payment.model2.UpiApplication
import portfolio.PortfolioUiStateManager
import ape.atoms.snackbar.ResultStatus

abstract class AbstractZennoVioViewModel(
  private val ordersRepository: FetcherFactory?,
  private val ipoProvider: OrderBookUiComponent?,
  private val zennoVioSyncManager: OrderBookSyncManager?,
  private val zennoVioIpoSyncManager: ResultCallback?,
  private val portfolioUiStateManager: PortfolioUiStateManager,
  private val zennoVioConfig: OrderBookSyncStore,
  private val gson: Gson,
) : BaseViewModel(), OrderCallback {

  /**
   * Set to true only by the two WithLoader entry points and cleared only in the sync callbacks;
   * plain fetchOrders and fetchIpoOrders leave it unchanged.
   */
  private val _loadingFlow = MutableStateFlow(false)
  val loadingFlow = _loadingFlow.asStateFlow()

  val portfolioFlow = portfolioUiStateManager.portfolioFlow

  private suspend fun fetchPortfolio() = portfolioUiStateManager.fetchPortfolio()

  private suspend fun fetchPositions() = portfolioUiStateManager.fetchPositions()

  private suspend fun fetchOrderHistory() = portfolioUiStateManager.fetchOrderHistory()

  private suspend fun fetchActiveOrders() = portfolioUiStateManager.fetchActiveOrders()

  // Called in place, not launched: the sync callbacks run on an IO thread, and a refresh launched
  // on the main thread would land after the fetch that follows it, leaving the page loading.
  private fun refreshPortfolio() {
    portfolioUiStateManager.refreshPortfolio()
  }

  private fun refreshOrders() {
    portfolioUiStateManager.refreshOrders()
  }

  suspend fun mapOrders(list: List<UpiApplication>): List<OpenOrderItem> {
    val orders = OrderMapper.parseOrderDetailsList(list.map { it.data })
    val parsedOrders = mutableListOf<OpenOrderItem>()
    orders.forEach { order ->
      ipoProvider?.itemBuilder?.build(order)?.let {
        parsedOrders.add(it)
      }
    }
    return parsedOrders
  }

  suspend fun mapIpoOrders(list: List<TradeOrder>): List<OpenOrderItem> {
    val orders = OrderMapper.parseOrderItemList(list.map {
      it.data
    })
    // The subclass receives the full parsed list before conversion, including orders that later
    // yield no item.
    onOrdersMapped(orders)

    val ipoOrders: MutableList<OpenOrderItem> = mutableListOf()
    orders.forEach { order ->
      ordersRepository?.create(order.orderType)?.fetch(order)?.let {
        ipoOrders.add(it)
      }
    }
    return ipoOrders
  }

  abstract fun onOrdersMapped(orders: List<OrderItem>)

  suspend fun refreshData(list: List<*>) {
    // The portfolio is refreshed in both branches; an empty list then fetches order history, while
    // any other list fetches the portfolio.
    refreshPortfolio()
    if (list.isEmpty()) {
      fetchOrderHistory()
    } else {
      fetchPortfolio()
    }
  }

  fun createInfoMessage(message: String) = SnackBarMessage(ResultStatus.Info, message)

  private fun resetLoading() {
    _loadingFlow.value = false
  }

  fun fetchOrdersWithLoader() {
    _loadingFlow.value = true
    fetchOrders()
  }

  fun fetchIpoOrdersWithLoader() {
    _loadingFlow.value = true
    fetchIpoOrders()
  }

  fun fetchOrders(refresh: Boolean = true) {
    // With refresh false, cached orders are kept and only the sync manager load runs.
    if (refresh) {
      refreshOrders()
    }
    zennoVioSyncManager?.load(this@AbstractZennoVioViewModel, false)
  }

  fun fetchIpoOrders(refresh: Boolean = true) {
    if (refresh) {
      refreshOrders()
    }
    zennoVioIpoSyncManager?.onResult(this@AbstractZennoVioViewModel)
  }

  fun getCacheAbsentError(): ChimeraErrorCodeVM? {
    // Blocks the calling thread until the stored error codes are read and the fixed key is
    // resolved.
    return runBlocking {
      val errorCodes = zennoVioConfig.getErrorCodes()
      ChimeraErrorUtil.getErrorCode(
        errorCodes, gson,
        "ORDERS_API_FAIL_CACHE_ABSENT"
      )
    }
  }

  override suspend fun onPositionsSynced() {
    refreshPortfolio()
    // Loading is cleared before the fetch, so the loader drops as soon as the sync reports rather
    // than after the positions arrive.
    resetLoading()
    fetchPositions()
  }

  override suspend fun onActiveOrdersSynced() {
    refreshPortfolio()
    resetLoading()
    fetchActiveOrders()
  }
}
