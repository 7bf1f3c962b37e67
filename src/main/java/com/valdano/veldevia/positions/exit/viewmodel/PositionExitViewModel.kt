/*
 * Drives the exit sheet for one position, named by the ppRefId and positionProductType navigation
 * arguments. Two streams feed it: the stored position combined with intraday open orders, and
 * profit-and-loss updates from portfolioPLCalculator. Both write the shared position, latestPnl
 * and orders under renderMutex, then re-render through processLatestData, which builds a layout
 * with a product-type-specific builder and maps it into positions. User actions either set a route
 * string in actionSheetActionRoute or raise one-shot flags. Repository calls toggle isLoading
 * around the request, and most successes mark the position closed.
 */
package com.valdano.veldevia.positions.exit.viewmodel

import app.ui.util.launchInLifecycle
import portfolio.analytics3.PortfolioSectionAnalytics
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.bolt.BoltRequestHandler
import app.bolt.PnlState
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.NavigationSource
import com.valdano.veldevia.core.network.response.ErrorResponse
import countdown.PositionMath
import position.exit.LayoutBuilderProvider
import app.format2.RecordFormatter
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import orders2.Order
import portfolio.positions.PortfolioListOrderVM
import portfolio.model.PortfolioExitItem
import portfolio.model.UnknownPositionType
import app.orderform.ProductType
import app.orderform.ValidityType
import zennovio.impl.ZennoVioRepository
import app.ape.base.PAndLTopic
import app.positions.OutcomeList
import app.positions.Position
import app.provider.ResolverFactory
import app.navigation.route.BuySellRoute
import app.navigation.route.Route
import app.store2.RemoteStore
import app.bullhorn.sync.PositionsSynchronizer
import bolt3.Topic2
import trading.QuantityCounts
import app.positions.transform.OpenOrdersTransformer
import app.orderbook.OrderBookSyncManager
import app.trend.ProductType as TrendProductType

/**
 * Of the injected collaborators, only the subscription handler stays public; the rest are copied
 * into private fields below.
 */
class PositionExitViewModel(
    savedStateHandle: SavedStateHandle,
    portfolioExitDataTransformerFactory: ResolverFactory,
    positionsRepository: RemoteStore,
    positionExitResponseWrapperCreatorFactory: LayoutBuilderProvider,
    instrumentDataProvider: RecordFormatter,
    portfolioPLCalculator: BoltRequestHandler,
    positionsAnalyticsLogger: PortfolioSectionAnalytics,
    boltLifeCycleSubscriptionHandler: BoltLifeCycleSubscriptionHandlerV2,
    portfolioOpenOrdersResponseTransformer: OpenOrdersTransformer,
    zennoVioRepository: ZennoVioRepository,
    positionsSyncManager: PositionsSynchronizer,
    orderSyncManager: OrderBookSyncManager
) : BaseViewModel() {

    private val portfolioExitDataTransformerFactory = portfolioExitDataTransformerFactory
    private val positionsRepository = positionsRepository
    private val positionExitResponseWrapperCreatorFactory = positionExitResponseWrapperCreatorFactory
    private val instrumentDataProvider = instrumentDataProvider
    private val portfolioPLCalculator = portfolioPLCalculator
    private val positionsAnalyticsLogger = positionsAnalyticsLogger
    val boltLifeCycleSubscriptionHandler = boltLifeCycleSubscriptionHandler
    private val openOrdersResponseTransformer = portfolioOpenOrdersResponseTransformer
    private val zennoVioRepository = zennoVioRepository
    private val positionsSyncManager = positionsSyncManager
    private val orderSyncManager = orderSyncManager

    /**
     * Exposed through asSharedFlow but backed by a StateFlow, so a new collector still gets the
     * current value, and setting the value it already holds emits nothing.
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asSharedFlow()

    /**
     * Only ever set to true here, by a successful exit, sale or cancel; nothing in this class sets
     * it back to false.
     */
    private val _isPositionClosed = MutableStateFlow(false)
    val isPositionClosed = _isPositionClosed.asSharedFlow()

    /**
     * Holds UnknownPositionType until processLatestData publishes the first real item.
     */
    private val _positions = MutableStateFlow(createDefaultPositionSummaryFlow())
    val positions = _positions.asStateFlow()

    /**
     * An empty string means no pending route, and clearActionSheetRoute restores it. Because this
     * is a StateFlow, assigning the same route twice in a row without clearing does not re-emit.
     */
    private val _actionSheetActionRoute = MutableStateFlow("")
    val actionSheetActionRoute = _actionSheetActionRoute.asSharedFlow()

    /**
     * Has no replay, so a value emitted while nothing collects is dropped, and a late collector
     * sees nothing. The reset functions therefore send an explicit false rather than relying on a
     * stored value.
     */
    private val _exitEnabled = MutableSharedFlow<Boolean>()
    val exitEnabled = _exitEnabled.asSharedFlow()

    private val _sellFromDematEnabled = MutableSharedFlow<Boolean>()
    val sellFromDematEnabled = _sellFromDematEnabled.asSharedFlow()

    /**
     * Shared render state, written only inside renderMutex by onPositionChanged and
     * onPositionsChanged.
     */
    private var position: Position? = null
    /**
     * Zeros until the first PnL emission arrives; a position that renders before then shows these
     * zeros or the fallbacks.
     */
    private var latestPnl: PnlState = PnlState(0f, 0f, 0f)
    private var orders: List<PortfolioListOrderVM> = emptyList()
    private val renderMutex = Mutex()

    /**
     * A missing argument becomes an empty string, which is then passed unchanged to the repository
     * lookups.
     */
    val ppRefId: String = savedStateHandle["ppRefId"] ?: ""
    val positionProductType: String = savedStateHandle["positionProductType"] ?: ""
    /**
     * Arrives as text: "12.5" parses to 12.5f, while a missing or unparseable value like "abc"
     * becomes null, so plForPosition falls back to 0 and ltpForPosition to the instrument data.
     */
    private val preSelectedPl: Float? = savedStateHandle.get<String>("pl")?.toFloatOrNull()
    private val preSelectedLTP: Long? = savedStateHandle.get<String>("ltp")?.toLongOrNull()

    /**
     * The handler is named and given this view model before either observer starts, so it is ready
     * by the time calculatePositionPL passes it to dispatch.
     */
    init {
        boltLifeCycleSubscriptionHandler.setName("Positions Bottom Sheet")
        boltLifeCycleSubscriptionHandler.attachViewModel(this)
        observePositionChanges()
        observeExitOptions()
        trackPositionsGaLog()
    }

    /**
     * combine emits only after both sources have emitted once, then again on each change of
     * either. Each emission recomputes PnL inputs and re-renders. flowOn moves the upstream and
     * lambda to IO, and the bare collect() only drives the flow.
     */
    private fun observeExitOptions() {
        // A group position's cards come from the local order book: sync it, as the order details do.
        orderSyncManager.load(null, false)
        viewModelScope.launch {
            combine(
                positionsRepository.find(ppRefId, positionProductType),
                zennoVioRepository.observeOrdersByProductType(ProductType.Intraday)
            ) { position, openOrders ->
                // A position closed and cleared from the store leaves the sheet as it was.
                if (position != null) {
                    // Raw intraday orders are mapped to models, narrowed to Order instances, and
                    // then turned into the list items passed to the builder.
                    onPositionChanged(position, openOrdersResponseTransformer.toOpenOrders(zennoVioRepository.mapToOrderModels(openOrders).filterIsInstance<Order>()))
                }
            }.flowOn(Dispatchers.IO).collect()
        }
    }

    /**
     * Every PnL emission is stored; it re-renders only once a position has arrived.
     */
    private fun observePositionChanges() {
        viewModelScope.launch {
            portfolioPLCalculator.dataSource.collect { pl -> onPositionsChanged(pl) }
        }
    }

    fun setLoading(isLoading: Boolean) {
        _isLoading.value = isLoading
    }

    /**
     * A preselected LTP from navigation wins over the instrument's own value; processLatestData
     * uses this only when the PnL state has no entry for the position.
     */
    private fun ltpForPosition(position: Position): Long {
        return preSelectedLTP ?: instrumentDataProvider.toIdFromEntry(position)
    }

    private fun plForPosition(): Float {
        return preSelectedPl ?: 0.0f
    }

    fun clearActionSheetRoute() {
        _actionSheetActionRoute.value = ""
    }

    private fun createDefaultPositionSummaryFlow(): PortfolioExitItem {
        return UnknownPositionType()
    }

    /**
     * Asks the repository to update the position's sale using both intraday and delivery product
     * type values. Loading is cleared before the result is handled. Success leads to a positions
     * sync and a closed sheet; failure leads to the CDSL route or the sell-from-demat flag.
     */
    fun fetchExitOptions() {
        setLoading(true)
        viewModelScope.launch {
            val response =
                positionsRepository.update(ppRefId, ProductType.Intraday.value, ProductType.Delivery.value)
            setLoading(false)
            if (response.isSuccess) {
                hitPositionsSaleResponse(response.data)
            } else {
                hitPositionsSaleFailure(response.error, ppRefId)
            }
        }
    }

    /**
     * The request runs on IO, and setting a StateFlow value from that thread is allowed. The
     * analytics call after launch runs right away with the list size, without waiting for the
     * response and whatever its outcome.
     */
    fun exitPositions(list: List<String>) {
        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            val response = positionsRepository.insertAll(list)
            setLoading(false)
            if (response.isSuccess) {
                hitPostExitOrdersResponse(response.data)
            } else {
                hitPostExitOrdersFailure(response.error)
            }
        }
        hitPostExitOrdersLog(list.size)
    }

    /**
     * Reached only from the bracket and cover option list with an order id. Loading is cleared on
     * both paths, and only success closes the sheet.
     */
    private fun cancelOrder(orderId: String) {
        setLoading(true)
        viewModelScope.launch(Dispatchers.IO) {
            val response = positionsRepository.fetchByKey(orderId)
            setLoading(false)
            if (response.isSuccess) {
                onOrderCancelled(response.data)
            } else {
                response.error
            }
        }
    }

    private fun onOrderCancelled(data: Any?) {
        disableSwipe()
    }

    /**
     * Sums values for a one-element list, so the history route carries just this position's
     * figures.
     */
    private fun setPositionSummary(position: Position) {
        val positionItemValues = PositionMath.sumItemValues(listOf(position))
        _actionSheetActionRoute.value = Route.PortfolioRoute.PositionHistoryRoute.withPositionHistory(
            positionItemValues,
            position.ppRefId,
            position.positionProductType
        )
    }

    /**
     * The side comes from getOppositeSide and the product type is fixed to Intraday; unlike the
     * exit and stop-loss routes, no quantity is passed.
     */
    private fun hitEntryViaAddMore(position: Position) {
        val buySellRoute = BuySellRoute
        val symbol = instrumentDataProvider.toNoteFromEntry(position)
        val orderSide = PositionMath.getOppositeSide(position).name
        val ppRefId = position.ppRefId
        val scripId = instrumentDataProvider.toDetailFromEntry(position)
        val exchange = instrumentDataProvider.toSubtitleFromEntry(position)
        val productType = ProductType.Intraday.value
        val orderType = "AddMore"
        _actionSheetActionRoute.value = buySellRoute.buildRoute(
            name = symbol,
            transactionType = orderSide,
            ppRefId = ppRefId,
            instrumentId = scripId,
            exchange = exchange,
            source = NavigationSource.PORTFOLIO.label,
            productType = productType,
            orderType = orderType
        )
    }

    private fun onExitAllClicked() {
        enableExit()
    }

    /**
     * The quantity is the absolute net quantity, so a net of -50 sends "50". The direction is
     * carried only by the side from getSide.
     */
    private fun hitEntryViaExitOption(position: Position) {
        val buySellRoute = BuySellRoute
        val symbol = instrumentDataProvider.toNoteFromEntry(position)
        val orderSide = PositionMath.getSide(position).name
        val ppRefId = position.ppRefId
        val scripId = instrumentDataProvider.toDetailFromEntry(position)
        val exchange = instrumentDataProvider.toSubtitleFromEntry(position)
        val productType = ProductType.Intraday.value
        val quantity = abs(position.netInfo.netQuantity).toString()
        val orderType = "Exit"
        _actionSheetActionRoute.value = buySellRoute.buildRoute(
            name = symbol,
            transactionType = orderSide,
            ppRefId = ppRefId,
            instrumentId = scripId,
            exchange = exchange,
            source = NavigationSource.PORTFOLIO.label,
            productType = productType,
            quantity = quantity,
            orderType = orderType
        )
    }

    /**
     * The response body is not read; any success just closes the sheet.
     */
    private fun hitPostExitOrdersResponse(orderResponse: OutcomeList?) {
        disableSwipe()
    }

    private fun hitPostExitOrdersFailure(error: ErrorResponse?) {
        // Exit order failures are not surfaced to the UI
    }

    private fun hitPostExitOrdersLog(successOrderVMChildren: Int) {
        positionsAnalyticsLogger.trackEntryExitAllClicked(successOrderVMChildren)
    }

    /**
     * Matches the exit route except for the order type, and it keeps the position's own product
     * type instead of forcing Intraday.
     */
    private fun hitEntryViaStopLossOption(position: Position) {
        val buySellRoute = BuySellRoute
        val symbol = instrumentDataProvider.toNoteFromEntry(position)
        val orderSide = PositionMath.getSide(position).name
        val ppRefId = position.ppRefId
        val scripId = instrumentDataProvider.toDetailFromEntry(position)
        val exchange = instrumentDataProvider.toSubtitleFromEntry(position)
        val productType = position.positionProductType
        val quantity = abs(position.netInfo.netQuantity).toString()
        val orderType = "StopLoss"
        _actionSheetActionRoute.value = buySellRoute.buildRoute(
            name = symbol,
            transactionType = orderSide,
            ppRefId = ppRefId,
            instrumentId = scripId,
            exchange = exchange,
            source = NavigationSource.PORTFOLIO.label,
            productType = productType,
            quantity = quantity,
            orderType = orderType
        )
    }

    /**
     * Adds the order id and Day validity on top of the usual fields, with the side from
     * getOppositeSide.
     */
    private fun hitEntryViaModifyOption(orderId: String, position: Position) {
        val buySellRoute = BuySellRoute
        val symbol = instrumentDataProvider.toNoteFromEntry(position)
        val orderSide = PositionMath.getOppositeSide(position).name
        // The ppRefId here comes from the instrument (toTitleFromEntry) rather than
        // position.ppRefId, unlike the other routes.
        val ppRefId = instrumentDataProvider.toTitleFromEntry(position)
        val scripId = instrumentDataProvider.toDetailFromEntry(position)
        val exchange = instrumentDataProvider.toSubtitleFromEntry(position)
        val productType = ProductType.Intraday.value
        val quantity = abs(position.netInfo.netQuantity).toString()
        val validity = ValidityType.Day.value
        val orderType = "Modify"
        _actionSheetActionRoute.value = buySellRoute.buildRoute(
            name = symbol,
            transactionType = orderSide,
            ppRefId = ppRefId,
            instrumentId = scripId,
            exchange = exchange,
            source = NavigationSource.PORTFOLIO.label,
            productType = productType,
            quantity = quantity,
            orderType = orderType,
            orderId = orderId,
            validity = validity
        )
    }

    /**
     * A success that carries null data changes nothing; otherwise positions are re-synced and the
     * sheet is closed.
     */
    private fun hitPositionsSaleResponse(saleResponse: QuantityCounts?) {
        if (saleResponse != null) {
            saleResponse.successQuantity
            positionsSyncManager.sync()
            disableSwipe()
        }
    }

    /**
     * SALE_UNAUTHORIZED sends the user to the CDSL options route for this single ppRefId. Any
     * other code raises the sell-from-demat flag, and a null error does nothing.
     */
    private fun hitPositionsSaleFailure(
        saleError: ErrorResponse?,
        ppRefId: String
    ) {
        if (saleError != null) {
            if (saleError.code == "SALE_UNAUTHORIZED") {
                _actionSheetActionRoute.value = Route.CdslRoute.CdslOptionsRoute.withPpRefIds(
                    listOf(ppRefId),
                    NavigationSource.PORTFOLIO.label
                )
            } else {
                enableSellFromDemat()
            }
        }
    }

    private fun disableSwipe() {
        _isPositionClosed.value = true
    }

    /**
     * Emits from a coroutine because SharedFlow.emit suspends; with no collector, the true is
     * lost.
     */
    private fun enableExit() {
        launchInLifecycle {
            _exitEnabled.emit(true)
        }
    }

    private fun enableSellFromDemat() {
        launchInLifecycle {
            _sellFromDematEnabled.emit(true)
        }
    }

    /**
     * A false is emitted so the UI can clear its handled state; since there is no replay, only
     * current collectors see it.
     */
    fun resetExitEnabledFlag() {
        launchInLifecycle {
            _exitEnabled.emit(false)
        }
    }

    fun resetSellFromDematFlag() {
        launchInLifecycle {
            _sellFromDematEnabled.emit(false)
        }
    }

    private fun trackPositionsGaLog() {
        positionsAnalyticsLogger.trackEntryLoaded(ppRefId)
    }

    private fun trackExitPositionClick(ppRefId: String) {
        positionsAnalyticsLogger.trackEntryExitClicked(ppRefId)
    }

    private fun trackAddMoreGaLog(ppRefId: String) {
        positionsAnalyticsLogger.trackEntryAddMoreClicked(ppRefId)
    }

    fun trackEvbeRiaGaLog(id: String) {
        positionsAnalyticsLogger.trackEntryEvbeRiaClicked(id)
    }

    private fun trackProductTypeGACall(event: String, ppRefId: String) {
        positionsAnalyticsLogger.trackEntryCtaClicked(event, ppRefId)
    }

    /**
     * Builds single-entry maps keyed by toTimestampFromEntry. processLatestData reads the results
     * back under the same key, so the two must derive it the same way. Runs again on every
     * position or order change, each time dispatching with viewModelScope and the shared handler.
     */
    private fun calculatePositionPL(position: Position) {
        val positionId = instrumentDataProvider.toTimestampFromEntry(position)
        val quantityMap = mapOf(positionId to position.netInfo.netQuantity)
        val investmentMap = mapOf(positionId to PositionMath.getItemInvestment(position))
        val valueMap = mapOf(positionId to PositionMath.getItemValue(position))

        // The starting LTP follows ltpForPosition, so a preselected LTP from navigation seeds the
        // subscription.
        val pAndLInputs = listOf(
            PAndLTopic(
                topic = Topic2(positionId),
                ltp = ltpForPosition(position),
                netQuantity = position.netInfo.netQuantity
            )
        )
        portfolioPLCalculator.dispatch(
            topicsWithInitialValues = pAndLInputs,
            topicInvestedAmountMapping = investmentMap,
            boltQuantityMapping = quantityMap,
            topicRealisedPlMapping = valueMap,
            coroutineScope = viewModelScope,
            boltSubscriptionHandler = boltLifeCycleSubscriptionHandler
        )
    }

    /**
     * Holding the lock while swapping position and orders keeps a PnL update from rendering a mix
     * of old and new state. The render uses latestPnl, which can still belong to an earlier
     * emission until a fresh PnL arrives.
     */
    private suspend fun onPositionChanged(
        position: Position,
        portfolioListOrderVMs: List<PortfolioListOrderVM>
    ) {
        renderMutex.withLock {
            this.position = position
            this.orders = portfolioListOrderVMs
            calculatePositionPL(position)
            processLatestData(position, latestPnl, orders)
        }
    }

    /**
     * PnL that arrives before any position is only stored; the first onPositionChanged renders
     * with it.
     */
    private suspend fun onPositionsChanged(pl: PnlState) {
        renderMutex.withLock {
            latestPnl = pl
            val position = position
            if (position != null) {
                processLatestData(position, pl, orders)
            }
        }
    }

    /**
     * Called only while the caller holds renderMutex, so renders run one at a time, including the
     * switch to IO.
     */
    private suspend fun processLatestData(
        position: Position,
        pl: PnlState,
        portfolioListOrderVMs: List<PortfolioListOrderVM>
    ) {
        withContext(Dispatchers.IO) {
            val positionId = instrumentDataProvider.toTimestampFromEntry(position)
            // A missing entry leaves portfolioItemPl null. The build below then uses
            // ltpForPosition, the preselected PL or 0, and a percent of 0; realised and unrealised
            // PL default to 0 here.
            val portfolioItemPl = pl.topicPlMapping[positionId]
            val realisedPlForPosition = pl.topicRealisedPLMapping[positionId] ?: 0f
            val unrealisedPlForPosition = pl.topicUnrealisedPlMapping[positionId] ?: 0f
            val productType = TrendProductType.fromValue(position.positionProductType)
            // Bracket and cover positions only offer modifying or cancelling their order
            val exitOptions: List<(String) -> Unit> =
                if (productType == TrendProductType.BP_SL || productType == TrendProductType.COVER) {
                    listOf<(String) -> Unit>(
                        { orderId -> hitEntryViaModifyOption(orderId, position) },
                        { orderId -> cancelOrder(orderId) }
                    )
                } else {
                    // Each lambda takes one String whose meaning differs by entry: a ppRefId for
                    // exit and add-more, an event name for stop-loss and exit-all, and an order id
                    // in the bracket and cover list. The fourth entry does nothing, and the fifth
                    // ignores its argument.
                    listOf<(String) -> Unit>(
                        { ppRefId ->
                            trackExitPositionClick(ppRefId)
                            hitEntryViaExitOption(position)
                        },
                        { ppRefId ->
                            trackAddMoreGaLog(ppRefId)
                            hitEntryViaAddMore(position)
                        },
                        { event ->
                            trackProductTypeGACall(event, position.ppRefId)
                            hitEntryViaStopLossOption(position)
                        },
                        {},
                        { setPositionSummary(position) },
                        { event ->
                            trackProductTypeGACall(event, position.ppRefId)
                            onExitAllClicked()
                        }
                    )
                }
            val ltp = ltpForPosition(position)
            val plValue = plForPosition()

            val createWrapperResponse = positionExitResponseWrapperCreatorFactory
                .createBuilder(position.positionProductType)
            // For example, with no PnL entry, no preselected PL and an instrument LTP of 1000, the
            // builder gets ltp 1000, pl 0f and percent 0f.
            val latestData =
                createWrapperResponse
                    .build(
                        position,
                        portfolioItemPl?.ltp ?: ltp,
                        portfolioItemPl?.pl ?: plValue,
                        portfolioItemPl?.plPercent ?: 0f,
                        realisedPlForPosition,
                        unrealisedPlForPosition,
                        exitOptions,
                        portfolioListOrderVMs
                    )
            // The resolver is chosen by the same product type string as the builder, and its
            // output replaces the whole positions value.
            val transformer = portfolioExitDataTransformerFactory
                .resolve(position.positionProductType)
            _positions.value = transformer.map(latestData)
        }
    }
}
