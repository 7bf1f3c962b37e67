/*
 * Loads one IPO application using the order and reference ids from saved state, publishes it as UI
 * state and stores a mapped copy through the order book repository. Init starts the load only when
 * both ids are present. The events stream reports the outcome: true when the response fails or has
 * no data, false just before the application is published.
 */
package com.valdano.veldevia.ipo

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.ipo.model.Application2
import ipo.local.IpoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import app.orderbook.ui.OrderBookListItemMapper
import zennovio.impl.ZennoVioRepository
import server.time.ServerTimeProvider
import app.ui.util.launchInLifecycleScope

class OrderNavigatorViewModel(
    private val zennoVioRepository: ZennoVioRepository,
    private val ipoRepository: IpoRepository,
    private val zennoVioEntityTransformer: OrderBookListItemMapper,
    private val serverTime: ServerTimeProvider,
    private val context: Context,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Stays null until a load succeeds, and stays null after any failure.
     */
    private val orderStateFlow = MutableStateFlow<Application2?>(null)
    val uiState: StateFlow<Application2?> = orderStateFlow.asStateFlow()

    /**
     * A missing key becomes an empty string, which stops init from loading.
     */
    private val orderId = savedStateHandle.get<String>("orderId").orEmpty()
    private val ppRefId = savedStateHandle.get<String>("ppRefId").orEmpty()

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped.
     */
    private val commandChannel = MutableSharedFlow<Boolean>()
    val events: SharedFlow<Boolean> = commandChannel

    init {
        if (orderId.isNotEmpty() && ppRefId.isNotEmpty()) {
            loadOrderStatus()
        }
    }

    /**
     * Reads the provider synchronously on the calling thread and does not depend on the load.
     */
    fun getServerTime(): Long {
        return serverTime.getServerTimeSync()
    }

    private fun loadOrderStatus() {
        launchInLifecycleScope {
            val response = ipoRepository.getIpoApplication(ppRefId, orderId)
            if (!response.isSuccess) {
                commandChannel.emit(true)
                return@launchInLifecycleScope
            }
            val application = response.data

            // A successful response without data is handled the same as a failed one.
            if (application == null) {
                commandChannel.emit(true)
                return@launchInLifecycleScope
            }
            commandChannel.emit(false)
            // The state updates on the main thread after the false event, then the order book
            // (a database write, which Room refuses on the main thread).
            withContext(Dispatchers.Main) {
                orderStateFlow.value = application
                // The save runs inside the main-thread block, so the launched coroutine finishes
                // only after it.
                withContext(Dispatchers.IO) {
                    zennoVioRepository.saveIpoOrder(
                        zennoVioEntityTransformer.map(
                            application
                        )
                    )
                }
            }
        }
    }
}
