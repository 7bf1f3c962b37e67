package portfolio

import app.killswitch.ui.model.OrderListUiState
import app.thread.TaskExecutor
import bolt3.BoltClient
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import bolt.BoltClient as BoltSocket

/**
 * The load state shared by the portfolio tab's pages (holdings, positions, orders): a refresh
 * shows loading, a page whose data arrived shows success, and while the live-price socket is
 * down a loaded page reports the default error (the pages show it as "unable to get live prices").
 * One instance for the whole tab.
 */
class PortfolioUiStateManager(private val boltClient: BoltClient) {

    private val state = MutableStateFlow<OrderListUiState>(OrderListUiState.LoadingState())
    val portfolioFlow: StateFlow<OrderListUiState> = state.asStateFlow()

    private var loaded = false
    private var livePricesUp = true
    private var liveUpdates: Job? = null

    fun observeUiState(): StateFlow<OrderListUiState> = portfolioFlow

    fun refreshPortfolio() = showLoading()

    fun refreshOrders() = showLoading()

    suspend fun fetchPortfolio() = onLoaded()

    suspend fun fetchPositions() = onLoaded()

    suspend fun fetchHoldings() = onLoaded()

    suspend fun fetchOrderHistory() = onLoaded()

    suspend fun fetchActiveOrders() = onLoaded()

    suspend fun fetchOrders() = onLoaded()

    suspend fun fetchFunds() = onLoaded()

    fun startLiveUpdates() = watchLivePrices()

    fun startPriceUpdates() = watchLivePrices()

    private fun watchLivePrices() {
        if (liveUpdates?.isActive == true) return
        liveUpdates = TaskExecutor.getIoScope().launch {
            boltClient.connectionState.collect {
                synchronized(this@PortfolioUiStateManager) {
                    livePricesUp = it != BoltSocket.ConnectionState.CLOSED
                    if (loaded) publish()
                }
            }
        }
    }

    @Synchronized
    private fun showLoading() {
        loaded = false
        state.value = OrderListUiState.LoadingState()
    }

    @Synchronized
    private fun onLoaded() {
        loaded = true
        publish()
    }

    private fun publish() {
        state.value = if (livePricesUp) OrderListUiState.SuccessState() else OrderListUiState.ErrorState()
    }
}
