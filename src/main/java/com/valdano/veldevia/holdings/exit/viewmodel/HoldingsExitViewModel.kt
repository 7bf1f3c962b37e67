package com.valdano.veldevia.holdings.exit.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.format2.RecordFormatter
import app.holdings.repository.HoldingRepository
import app.navigation.route.BuySellRoute
import app.navigation.route.Route
import app.orderform.ProductType
import app.orderform.TransactionType
import app.portfolio3.StringResources
import app.positions.transform.OpenOrdersTransformer
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.NavigationSource
import holdings.HoldingsPreferences
import holdings.sync.HoldingSyncManager
import holdings.sync.SyncListener
import holdings2.HoldingsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import orders2.Order
import portfolio.analytics2.PortfolioAnalytics
import portfolio.holdings.presentation.BatchConfig
import portfolio.model.PortfolioClickVM
import zennovio.impl.ZennoVioRepository

/**
 * Exit sheet of the one holding named by ppRefId in saved state (with the row's last price and
 * day change): the holding from the holdings store with its open delivery orders. Its actions buy
 * more or sell the holding through the order form, or open the holding's history.
 */
class HoldingsExitViewModel(
    savedStateHandle: SavedStateHandle,
    private val holdingRepository: HoldingRepository,
    private val holdingSyncManager: HoldingSyncManager,
    private val zennoVioRepository: ZennoVioRepository,
    private val openOrdersTransformer: OpenOrdersTransformer,
    private val holdingsListItemMapper: BatchConfig,
    private val instrumentDataProvider: RecordFormatter,
    private val holdingsAnalytics: PortfolioAnalytics,
    private val holdingsPreferences: HoldingsPreferences,
    private val gson: Gson,
    val boltLifeCycleSubscriptionHandler: BoltLifeCycleSubscriptionHandlerV2,
    private val context: Context,
) : BaseViewModel() {
    private val ppRefId: String = savedStateHandle["ppRefId"] ?: ""
    private val ltp: Long = savedStateHandle.get<String>("ltp")?.toLongOrNull() ?: 0L
    private val pl: Float = savedStateHandle.get<String>("pl")?.toFloatOrNull() ?: 0f
    private val plPercent: Float = savedStateHandle.get<String>("plPercent")?.toFloatOrNull() ?: 0f

    private val viewState = MutableStateFlow<Any?>(null)
    val viewStateFlow = viewState.asStateFlow()

    /** The error shown while the holding is not in the store; refresh() syncs the holdings again. */
    private val error = MutableStateFlow<ChimeraErrorCodeVM?>(null)
    val refreshFlow = error.asStateFlow()

    /** True closes the sheet. */
    private val bottomSheetVisible = MutableStateFlow(false)
    val bottomSheetVisibleFlow = bottomSheetVisible.asStateFlow()

    private val loading = MutableStateFlow(false)
    val loadingFlow = loading.asStateFlow()

    /** The route to open next; empty when none. */
    private val shareMessage = MutableStateFlow("")
    val shareMessageFlow = shareMessage.asStateFlow()

    init {
        boltLifeCycleSubscriptionHandler.setName("Holdings Bottom Sheet")
        boltLifeCycleSubscriptionHandler.attachViewModel(this)
        holdingsAnalytics.trackEntryLoaded(ppRefId)
        viewModelScope.launch {
            combine(
                holdingRepository.holdingsFor(ppRefId),
                zennoVioRepository.observeOrdersByProductType(ProductType.Delivery)
            ) { holding, orders ->
                if (holding == null) {
                    error.value = ChimeraErrorUtil.getErrorCode(holdingsPreferences.resetErrorCodes(), gson, "HOLDING_API_FAIL_CACHE_ABSENT")
                } else {
                    error.value = null
                    val openOrders = openOrdersTransformer.toOpenOrders(zennoVioRepository.mapToOrderModels(orders).filterIsInstance<Order>())
                    viewState.value = toUiModel(holding, openOrders.filter { it.ppRefId == ppRefId })
                }
            }.flowOn(Dispatchers.IO).collect()
        }
    }

    private fun toUiModel(holding: HoldingsResponse, openOrders: List<portfolio.positions.PortfolioListOrderVM>) =
        holdingsListItemMapper.toHoldingsListItemUiModel(
            holding,
            listOf<(String) -> Unit>({ sell(holding) }, { buyMore(holding) }, {}, { openHistory() }),
            PortfolioClickVM(context.getString(StringResources.buy)) { buyMore(holding) },
            PortfolioClickVM(context.getString(StringResources.sell)) { sell(holding) },
            ltp, pl, plPercent, openOrders
        )

    private fun orderRoute(holding: HoldingsResponse, side: TransactionType, quantity: String?, orderType: String) =
        BuySellRoute.buildRoute(
            name = instrumentDataProvider.joinedFromList(holding.instrumentDetails),
            transactionType = side.name,
            ppRefId = ppRefId,
            instrumentId = instrumentDataProvider.toLabelFromSnapshot(holding),
            exchange = instrumentDataProvider.describeList(holding.instrumentDetails),
            source = NavigationSource.PORTFOLIO.label,
            productType = ProductType.Delivery.value,
            quantity = quantity,
            orderType = orderType
        )

    private fun buyMore(holding: HoldingsResponse) {
        holdingsAnalytics.trackAddMoreClicked(ppRefId)
        shareMessage.value = orderRoute(holding, TransactionType.BUY, null, "AddMore")
    }

    /** Sells the whole holding: its quantity, at the market, as the order form's exit. */
    private fun sell(holding: HoldingsResponse) {
        holdingsAnalytics.trackExitClicked(ppRefId)
        shareMessage.value = orderRoute(holding, TransactionType.SELL, holding.total.quantity.toString(), "Exit")
    }

    private fun openHistory() {
        shareMessage.value = Route.PortfolioRoute.HoldingHistoryRoute.withRealisedPl(pl, ppRefId)
    }

    fun logSymbolTap(instrumentId: String) = holdingsAnalytics.trackEvbeRiaClicked(instrumentId)

    fun clearShareMessage() {
        shareMessage.value = ""
    }

    fun setBottomSheetVisible(visible: Boolean) {
        bottomSheetVisible.value = visible
    }

    /** Syncs the holdings again, with the loader shown until the sync ends. */
    fun refresh() {
        error.value = null
        loading.value = true
        holdingSyncManager.sync(object : SyncListener {
            override suspend fun onHoldingsSynced() {
                loading.value = false
                showErrorIfHoldingAbsent()
            }

            override suspend fun onHoldingsFailed() {
                loading.value = false
                showErrorIfHoldingAbsent()
            }
        })
    }

    private suspend fun showErrorIfHoldingAbsent() {
        if (holdingRepository.holdingsFor(ppRefId).first() == null) {
            error.value = ChimeraErrorUtil.getErrorCode(holdingsPreferences.resetErrorCodes(), gson, "HOLDING_API_FAIL_CACHE_ABSENT")
        }
    }
}
