/*
 * Turns margin requests into state flows of ratios, per-lot margin, a charge summary and loading
 * or refresh signals. Requests go in through requestSession and requestOrders, which emit on a
 * scope bound to the Main dispatcher. Two collectors, started in init, drop requests while the
 * session is inactive, call the gateway, and keep only the newest call through flatMapLatest. The
 * session path updates every stat and the loading and refresh signals, while the orders path only
 * replaces the summary. close cancels the scope, which stops both collectors.
 */
package app.orders

import app.orderform.isQuantity
import app.orders.request.MarginRequest
import session.SessionHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import mapping.OrderGateway
import margin.MarginResponse
import trading.model.OrderCharges
import java.io.Closeable

class OrderStatsViewModel(
    val ordersUseCase: OrderGateway,
    private val sessionHelper: SessionHelper,
) : Closeable {

    private val total = MutableStateFlow(0.0)
    private val progress = MutableStateFlow(0f)
    private val profit = MutableStateFlow(0.0)
    private val margin = MutableStateFlow(0.0)
    private val count = MutableStateFlow(0L)
    private val summaryState = MutableStateFlow(defaultOrderCharges())
    /**
     * Has no replay, so a request reaches only a collector that is already subscribed.
     */
    private val sessionChannel = MutableSharedFlow<MarginRequest>()
    private val ordersChannel = MutableSharedFlow<MarginRequest>()
    private val scope = CoroutineScope(Job() + Dispatchers.Main.immediate)
    /**
     * Carries true after a failed session request and false after a successful one.
     */
    private val refreshChannel = MutableSharedFlow<Boolean>()
    private val loading = MutableStateFlow(false)
    val eventsFlow = refreshChannel.asSharedFlow()
    val loadingFlow = loading.asStateFlow()
    val summaryFlow = summaryState.asStateFlow()
    val totalFlow = total.asStateFlow()
    val progressFlow = progress.asStateFlow()
    val countFlow = count.asStateFlow()
    val profitFlow = profit.asStateFlow()
    val marginFlow = margin.asStateFlow()

    init {
        observeSession()
        observeOrders()
    }
    fun requestOrders(request: MarginRequest) {
        scope.launch {
            ordersChannel.emit(request)
        }
    }

    // Atomically replaces the current count with the given value.
    fun setCount(value: Long): Unit {
        // Retries whenever another writer changes the count between the read and compareAndSet.
        while (true) {
            val current = count.value
            if (count.compareAndSet(current, value)) break
        }
    }

    fun requestSession(request: MarginRequest) {
        scope.launch {
            sessionChannel.emit(request)
        }
    }

    override fun close() {
        scope.cancel()
    }

    private fun MarginResponse.toSummary(): OrderCharges {
        val orderCharges = this.orderCharges
        return OrderCharges(
            orderCharges.formatBrokerage(),
            orderCharges.formatExchangeTransaction(),
            orderCharges.formatGst(),
            orderCharges.formatTransactionTax(),
            orderCharges.formatSebiTurnover(),
            orderCharges.formatStampDuty(),
            orderCharges.formatInvestorProtectionCharges()
        )
    }

    private fun applyStats(response: MarginResponse): Unit {
        total.value = response.availableMarginRatio
        profit.value = response.marginRequiredRatio
        margin.value = response.incrementalMarginRatio
        // Holds the per-lot rate set by computeRate on the session path, not the raw value from
        // the gateway.
        progress.value = response.perLotMargin.toFloat()
        // The summary changes here only for quantity-based purchase units; the orders path
        // replaces it without this check.
        if (response.purchaseUnit.isQuantity) {
            summaryState.value = response.toSummary()
        }
    }

    // Requests are only processed while the session is active; only the latest request is kept.
    private fun observeSession(): Job = scope.launch {
        sessionChannel.filter { sessionHelper.isSessionActive() }.flatMapLatest { request ->
            ordersUseCase.requestMargin(request).onStart {
                // Runs before each new gateway call, so loading turns true again whenever a newer
                // request replaces an older one.
                loading.emit(true)
            }.map { response ->
                response.copy(
                    perLotMargin = response.computeRate(request),
                    purchaseUnit = request.purchaseUnit
                )
            }.catch {
                // The error is swallowed inside flatMapLatest, so the outer flow keeps collecting
                // later requests.
                loading.emit(false)
                refreshChannel.emit(true)
            }
        }.onEach {
            // Runs on Dispatchers.Default, because flowOn applies to every operator above it.
            applyStats(it)
            loading.emit(false)
            refreshChannel.emit(false)
        }.flowOn(Dispatchers.Default).collect()
    }

    private fun observeOrders(): Job = scope.launch {
        // The empty catch below drops failures silently, with no loading or refresh signal.
        ordersChannel.filter { sessionHelper.isSessionActive() }.flatMapLatest { request ->
            ordersUseCase.requestMargin(request).map { response ->
                response.copy(
                    perLotMargin = response.computeRate(request),
                    purchaseUnit = request.purchaseUnit
                )
            }.catch {}
        }.onEach {
            summaryState.value = it.toSummary()
        }.flowOn(Dispatchers.Default).collect()
    }

    /**
     * With marginRequiredRatio 500.0 and quantity 20, the result is 25.0; a zero quantity gives
     * 0.0 instead of Infinity or NaN.
     */
    private fun MarginResponse.computeRate(request: MarginRequest): Double = if (request.quantity != 0L) {
        marginRequiredRatio / request.quantity
    } else 0.0
}
