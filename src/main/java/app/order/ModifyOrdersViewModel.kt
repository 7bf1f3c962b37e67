/*
 * Backs the sheet for modifying one order, keyed by the assisted order id. On creation it observes
 * the stored order and turns each version into sheet state through a transformer chosen by order
 * type; it also reads the order once to start a margin request on the shared margin view model.
 * Submitting checks the order's remote status, then either marks validation and reloads the order
 * book or emits a close event. A modify message is a route built by BuySellRoute from the last
 * observed order, and the margin view model is closed when this one is cleared.
 */
package app.order

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.navigation.route.BuySellRoute
import app.order.error.OrderMapper
import app.order.modify.ModifyOrderDataTransformerFactory
import app.orderbook.OrderBookSyncManager
import app.orderform.PriceType
import app.orders.OrderStatsViewModel
import app.orders.request.MarginRequest
import app.orders.request.Price
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.NavigationSource
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import orders.OrderAction
import orders2.Order
import orders2.OrderVariety
import orders2.TriggerOrder
import zennovio.impl.ZennoVioRepository
import kotlin.math.abs

class ModifyOrdersViewModel @AssistedInject constructor(
    private val zennoVioRepository: ZennoVioRepository,
    private val modifyOrderDataTransformerFactory: ModifyOrderDataTransformerFactory,
    private val orderBookSyncManager: OrderBookSyncManager,
    private val marginViewModel: OrderStatsViewModel,
    @Assisted private val orderId: String
) : BaseViewModel() {


    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(orderId:String): ModifyOrdersViewModel
    }

    companion object {

        /**
         * The returned factory ignores modelClass and casts the assisted instance to T, so it
         * should only be used to request ModifyOrdersViewModel.
         */
        fun provideFactory(
            assistedFactory: AssistedFactory,
            orderId:String
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(orderId) as T
                }
            }
        }
    }


   /**
    * Written by fetchOrder on each observed version and read by publishModifyMessage; it stays
    * null until the first emission, and publishing does nothing before then.
    */
   private  var selectedOrder: Order? = null
    private val submittingState = MutableStateFlow(false)
    // Expose "submitting" state as a read-only SharedFlow
    val submittingFlow: SharedFlow<Boolean> = submittingState.asSharedFlow()


     /**
      * Price events, margin and profit values come from the shared margin view model rather than
      * from this class.
      */
     val priceState get() = marginViewModel.eventsFlow

    private val validatingState = MutableStateFlow(false)
    val validatingFlow: SharedFlow<Boolean> = validatingState.asSharedFlow()

    /**
     * Without replay, a refresh or close value emitted while no collector is subscribed is dropped
     * rather than delivered later.
     */
    private val refreshEvents = MutableSharedFlow<Boolean>()
    val refreshFlowProperty: SharedFlow<Boolean> = refreshEvents.asSharedFlow()

    private val closeEvents = MutableSharedFlow<Boolean>()
    val closeFlowProperty: SharedFlow<Boolean> = closeEvents.asSharedFlow()

   private  val orderState = MutableStateFlow(ModifyOrderBottomSheetVM.default)
    // Expose "orderState" as a read-only StateFlow
    val orderStateFlowProperty = orderState.asStateFlow()


    /**
     * Kept as a StateFlow, so publishing the same route twice emits once; clearModifyMessage
     * resets it to empty so an identical route can be delivered again.
     */
    private val modifyMessage = MutableStateFlow("")
    val modifyMessageFlowProperty: SharedFlow<String> = modifyMessage.asSharedFlow()


    init {
        // An empty id starts neither the observation nor the margin request, which leaves the
        // sheet at its default state.
        if (orderId.isNotEmpty()) {
            fetchOrder()
            //used for margin calculation
            loadOrder()
        }
    }


    fun onOrderLoaded(it: MarginRequest) {
        marginViewModel.requestSession(it)
    }

    fun requestRefresh() {
        emitRefresh(true)
    }


    /**
     * Runs once on the IO dispatcher; if no order with this id is found, no margin request is
     * made.
     */
    fun loadOrder() {
        launchInLifecycle(context = Dispatchers.IO) {
            zennoVioRepository.findOrderById(orderId)?.let {
                val order = OrderMapper.parseOrderItem(it.data)
                onOrderLoaded(mapOrderToPlaceRequest(order))
            }
        }
    }

    fun cancelRefresh() {
        emitRefresh(false)
    }


    fun cancelClose() {
        emitClose(false)
    }

   private  fun startSubmitting() {
        // Set on the caller's (main) thread, in call order, and never cancelled with the view
        // model. A launch per value on Dispatchers.Default could land "false" before "true", and
        // handed the state to the sheet's composition on a worker thread.
        submittingState.value = true
    }

   private  fun startValidating() {
        validatingState.value = true
    }

   fun stopSubmitting() {
        submittingState.value = false
    }

    private fun requestClose() {
        emitClose(true)
    }




    private fun emitRefresh(value: Boolean) {
        launchInLifecycle {
            refreshEvents.emit(value = value)
        }
    }

    private fun emitClose(value: Boolean) {
        launchInLifecycle {
            closeEvents.emit(value = value)
        }
    }



    /**
     * The submitting flag is raised before the launch and lowered as soon as the status response
     * arrives, whatever its outcome.
     */
    fun submitOrder() {
        startSubmitting()
        viewModelScope.launch {
            val response = zennoVioRepository.fetchOrderStatusRemote(orderId)
            stopSubmitting()
            // On success validation is raised and the order book is reloaded; any failure asks the
            // sheet to close instead.
            when (response.isSuccess) {
                true -> {
                    startValidating()
                    syncOrderBook()
                }
                else -> {
                    requestClose()
                }
            }
        }
    }


    private fun syncOrderBook() {
        orderBookSyncManager.load(null, false)
    }



    private fun handleAction(action: OrderAction) {
        when (action) {
            OrderAction.MODIFY_ORDER -> {
                publishModifyMessage()
            }
            else -> {
                //NO-OP
            }

        }
    }


    /**
     * Builds a margin request for placing the part still open. For example, a quantity of 10 with
     * 4 filled requests a quantity of 6.
     */
    private fun mapOrderToPlaceRequest(order: Order): MarginRequest {
        return MarginRequest(
            marginRequestType = "PLACE_ORDER",
            instrumentId = order.instrumentDetails.instrumentId,
            transactionType = order.transactionType,
            orderType = order.orderType,
            productType = order.productType,
            priceType = order.priceType,
            ltp = order.instrumentDetails.ltp,
            quantity = (order.quantity - order.filledQuantity),
            limitPrice = order.limitPrice,
            triggerPrice = if (OrderVariety.fromValue(order.orderType) == OrderVariety.TRIGGER) {
                // The cast relies on every TRIGGER-variety order being a TriggerOrder; any other
                // subtype throws ClassCastException here.
                Price(
                    type = "ABSOLUTE",
                    value = (order as TriggerOrder).triggerPrice.value
                )
            } else {
                // Non-trigger varieties send no trigger price.
                null
            }
        )
    }


    /**
     * With the default NONE action, handleAction does nothing, so each emission only refreshes the
     * sheet state. With MODIFY_ORDER, every new version also republishes the modify message.
     */
    private fun fetchOrder(action:OrderAction = OrderAction.NONE) {
        launchInLifecycle {
            zennoVioRepository
                .observeOrderById(orderId = orderId)
                .filterNotNull()
                .map {
                    OrderMapper.parseOrderItem(
                        data = it.data
                    )
                }
                .map {
                    selectedOrder = it
                    modifyOrderDataTransformerFactory
                        .transformerFor(orderType = it.orderType)
                        .modify(response = it)
                }
                .flowOn(context = Dispatchers.IO)
                .collect { ordersDataInfo ->
                    orderState.value = ordersDataInfo
                    handleAction(action)
                }
        }
    }



    fun publishModifyMessage() {
        // Only the loaded order matching this view model's id produces a route.
        selectedOrder?.let { order ->
            if (order.orderId == orderId) {
                val instrument = order.instrumentDetails
                val variety = OrderVariety.fromValue(order.orderType)
                modifyMessage.value = BuySellRoute
                    .buildRoute(
                        name = instrument.name,
                        transactionType = order.transactionType,
                        ppRefId = instrument.ppRefId,
                        instrumentId = instrument.instrumentId,
                        exchange = instrument.exchange,
                        source = NavigationSource.PORTFOLIO.label,
                        productType = order.productType,
                        orderType = order.orderType,
                        quantity = abs(order.quantity).toString(),
                        limitPrice = when (PriceType.parse(order.priceType)) {
                            // A limit price goes into the route only when the price type parses as
                            // LIMIT.
                            PriceType.LIMIT -> order.limitPrice
                            else -> null
                        },
                        triggerPrice = when (variety) {
                            OrderVariety.TRIGGER -> (order as TriggerOrder).triggerPrice.value
                            else -> null
                        },
                        placeOrderContext = "Modify",
                        orderId = orderId,
                        validity = order.validity
                    )
            }
        }
    }

    /**
     * Same value as marginFlow, which reads profitFlow on the margin view model at each access.
     */
    val marginInfo: StateFlow<Double> get() = marginFlow

    fun clearModifyMessage() {
        modifyMessage.value = ""
    }

    val marginFlow: StateFlow<Double> get() = marginViewModel.profitFlow

    override fun onCleared() {
        super.onCleared()
        // The margin requests' observers end with the sheet, as they do with the order form.
        marginViewModel.close()
    }

}
