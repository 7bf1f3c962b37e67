/*
 * Keeps the order state for one reference id taken from `dataProvider`, and starts collecting it
 * from the gateway as soon as it is built. Results go into the `orders` and `loading` state flows,
 * and failures go to `handleError`, which sets the error message and for trading-status codes
 * calls `observeOrders` again. Collectors run in a supervisor scope on the main dispatcher, and
 * `close()` cancels every one of them.
 */
package app.orders

import ape.network.ApiException
import ape.network.NetworkException
import ape.network.ServerException
import app.orderform.MarketSession
import app.orders.request.PpRefIdRequest
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.*
import mapping.OrderGateway
import java.io.Closeable

class OrdersViewModel(
    private val ordersUseCase: OrderGateway,
    private val dataProvider: OrderArgs
) : Closeable {

    /**
     * `SupervisorJob` keeps one failed child from cancelling the others. `Main.immediate` skips a
     * re-dispatch when the caller is already on the main thread.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val errorMessage = MutableStateFlow("")
    private val orders = MutableStateFlow<Map<*, *>>(emptyMap<Any?, Any?>())
    private val loading = MutableStateFlow(false)

    init {
        observeOrders()
    }


    override fun close() {
        coroutineScope.cancel()
    }

    /**
     * Exceptions of any other type fall through every branch and change no state.
     */
    fun handleError(throwable: Throwable) {
        when (throwable) {
            is NetworkException -> {
                // Network failures are not surfaced here.
            }

            is ServerException -> {
                // A server error ends loading, since the flow has completed.
                coroutineScope.launch {
                    loading.emit(false)
                }
            }

            is ApiException -> {
                val error = throwable.error
                when (MarketSession.isTradingStatusChange(error?.code)) {
                    true -> {
                        // The failed collection has already ended in `catch`, so this starts a
                        // fresh one. In both branches the generic text is used when the error or
                        // its message is null.
                        observeOrders()
                        errorMessage.value = error?.message ?: "Something went wrong"
                    }

                    false -> {
                        errorMessage.value = error?.message ?: "Something went wrong"
                    }
                }
            }

        }

    }

    val errorMessageFlow get() = errorMessage.asStateFlow()
    val ordersFlow get() = orders
    val loadingFlow get() = loading


    fun observeOrders() {
        // `flowOn(IO)` moves only the upstream fetch off the main thread, while `catch` and
        // `onEach` run on Main. Each call launches another collector.
        ordersUseCase.fetchOrderByPpRef(PpRefIdRequest(dataProvider.getPpRefId()))
            .flowOn(Dispatchers.IO)
            .catch {
                handleError(it)
            }.onEach {
                // A null emission is skipped, so `orders` and `loading` keep their previous
                // values.
                it ?: return@onEach
                this@OrdersViewModel.orders.emit(it)
                loading.emit(false)
            }.launchIn(coroutineScope)
    }
}
