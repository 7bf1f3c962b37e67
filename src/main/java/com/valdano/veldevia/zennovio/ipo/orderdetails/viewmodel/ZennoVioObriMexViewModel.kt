package com.valdano.veldevia.zennovio.ipo.orderdetails.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.ipo.model.Application2
import app.ipo.summary.isNotAllotted
import app.ipo.summary.TimelineMapper.resolveOrderStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import zennovio.impl.ZennoVioRepository
import app.orderbook.ui.OrderBookListItemMapper
import app.order.error.OrderMapper
import app.payment.model2.UpiApplication
import fetch.BidSummaryFormatter
import fetch.Fetcher
import ipo.model.StatsTable
import orderbook.EmptyOrderDetailsResult
import orderbook.SupportItem as ISupportRenderType
import server.time.ServerTimeProvider
import app.ui.util.empty

/**
 * ViewModel responsible for handling order book details and updating their state.
 *
 * This model observes the details of an order from the [zennoVioRepository] based on
 * the order ID provided in the [savedStateHandle]. It transforms the order entity data
 * into a suitable format using the [zennoVioDetailsDataTransformer] for display.
 *
 * Features:
 * - Tracks order details and bid details.
 * - Observes order updates and emits the transformed data.
 * - Fetches order details and updates the local repository.
 *
 * @property zennoVioRepository The repository to observe order data and fetch order details.
 * @property zennoVioDetailsDataTransformer The transformer that maps order data to a displayable format.
 * @property bidDetailsDataTransformer The transformer for processing bid details to display.
 */
class ZennoVioObriMexViewModel(
    savedStateHandle: SavedStateHandle,
    private val zennoVioRepository: ZennoVioRepository,
    private val zennoVioDetailsDataTransformer: Fetcher,
    private val bidDetailsDataTransformer: BidSummaryFormatter,
    private val zennoVioEntityTransformer: OrderBookListItemMapper,
    private val serverTime: ServerTimeProvider
) : BaseViewModel() {

    /**
     * The order ID read from the [SavedStateHandle].
     */
    private val orderId: String = savedStateHandle["orderId"] ?: ""

    /**
     * The reference ID of the order, read from the [SavedStateHandle].
     */
    private val ppRefId: String = savedStateHandle["ppRefId"] ?: ""

    /**
     * Status text from the most recently mapped order. It stays empty until the first order is
     * observed.
     */
    private var lastUpdatedText = String.empty()

    /**
     * Mutable state flow for order details, starts with an empty state.
     */
    private val orderDetailsState = MutableStateFlow<ISupportRenderType>(createEmptyState())

    /**
     * Exposed flow for observing order details changes.
     */
    val orderDetailsFlow = orderDetailsState as Flow<ISupportRenderType>

    /**
     * Mutable state flow for bid details, starts with an empty list.
     */
    private val bidDetailsState = MutableStateFlow(emptyList<StatsTable>())

    /**
     * Exposed flow for observing bid details changes.
     */
    val bidDetailsFlow: StateFlow<List<StatsTable>> = bidDetailsState

    /**
     * The state flows above must be initialized before this block runs, because Kotlin runs
     * initializers in textual order.
     */
    init {
        observeOrderDetails()
        // Observation starts first, so an order saved by the fetch reaches the UI through the
        // repository flow rather than directly.
        fetchOrderDetails()
    }

    /**
     * A collector that updates the [orderDetailsState] with transformed order details.
     */
    private class UiStateCollector(private val model: ZennoVioObriMexViewModel) :
        FlowCollector<ISupportRenderType> {
        /**
         * flowOn only moves the upstream mapping to IO, so this assignment runs in the launching
         * scope's context.
         */
        override suspend fun emit(value: ISupportRenderType) {
            // Update the orderDetailsState with new order details
            model.orderDetailsState.value = value
        }
    }

    /**
     * Maps each observed order to its display model, updating the bid details and
     * the last updated text along the way.
     */
    private class MappedDetailsFlow(
        private val upstream: Flow<UpiApplication>,
        private val model: ZennoVioObriMexViewModel
    ) : Flow<ISupportRenderType> {
        override suspend fun collect(collector: FlowCollector<ISupportRenderType>) {
            upstream.collect(MappedDetailsCollector(collector, model))
        }

        private class MappedDetailsCollector(
            private val downstream: FlowCollector<ISupportRenderType>,
            private val model: ZennoVioObriMexViewModel
        ) : FlowCollector<UpiApplication> {
            /**
             * Bid details and the status text are set before the render model is emitted. This way
             * they are current when the new state arrives.
             */
            override suspend fun emit(value: UpiApplication) {
                val applicationDetails = OrderMapper.parseOrderDetails(value.data)
                model.updateBidDetails(applicationDetails)
                // The status is resolved against the server clock rather than the device clock.
                model.lastUpdatedText = resolveOrderStatus(
                    applicationDetails, model.serverTime.getServerTimeSync()
                ).label
                downstream.emit(
                    value = model.zennoVioDetailsDataTransformer.fetch(
                        data = applicationDetails
                    )
                )
            }
        }
    }

    /**
     * Observes order details from the repository and maps them using [zennoVioDetailsDataTransformer].
     * Updates the [orderDetailsState] with the transformed data.
     */
    private fun observeOrderDetails() {
        launchInLifecycle {
            // distinctUntilChanged drops repeated orders that are equal by equals, so saving an
            // identical order does not trigger a second mapping and emission.
            zennoVioRepository.observeIpoOrderById(orderId = orderId)
                .filterNotNull()
                .distinctUntilChanged()
                // Transform order entity into a display-ready model
                .toMappedDetailsFlow(model = this@ZennoVioObriMexViewModel)
                .flowOn(Dispatchers.IO)
                .collect(UiStateCollector(model = this@ZennoVioObriMexViewModel))
        }
    }

    /**
     * This is a cold wrapper, so the mapping runs again for every collection.
     */
    private fun Flow<UpiApplication>.toMappedDetailsFlow(
        model: ZennoVioObriMexViewModel
    ): Flow<ISupportRenderType> = MappedDetailsFlow(upstream = this, model = model)

    /**
     * Updates [bidDetailsState] with the formatted bids of the given order data,
     * or with an empty list when they are not shown.
     *
     * @param data The application data containing bid information.
     */
    private fun updateBidDetails(data: Application2) {
        // Bids are shown only while the application is not yet allotted. Otherwise the list is
        // cleared to empty.
        val shouldShowBidDetails = data.isNotAllotted
        bidDetailsState.value = if (shouldShowBidDetails) {
            bidDetailsDataTransformer.formatBids(
                bids = data.bids,
                lotSize = data.lotSize
            )
        } else {
            emptyList()
        }
    }

    /**
     * Creates an empty state for order details.
     *
     * @return An instance of [EmptyOrderDetailsResult] representing an empty state.
     */
    fun createEmptyState(): EmptyOrderDetailsResult {
        // A new instance is returned on each call.
        return EmptyOrderDetailsResult()
    }

    /**
     * Fetches order details from the repository using the provided [ppRefId] and [orderId].
     * If successful, stores the updated order details through the repository.
     */
    private fun fetchOrderDetails() {
        // The fetched order is never pushed to the UI state here. It only reaches the UI once it
        // is saved and observed.
        launchInLifecycle {
            val actualData = zennoVioRepository.fetchOrderDetails(
                ppRefId = ppRefId, orderType = orderId
            )
            // On failure, or when a success carries null data, nothing is saved and the current
            // state is kept. There is no retry.
            if (actualData.isSuccess) {
                actualData.data?.let { application ->
                    withContext(Dispatchers.IO) {
                        // The save runs on IO, and the fetched application is converted to a list
                        // entity before it is stored.
                        zennoVioRepository.saveIpoOrder(
                            zennoVioEntity = zennoVioEntityTransformer.map(
                                application
                            )
                        )
                    }
                }
            }
        }
    }
}
