/*
 * Keeps holdings in memory as a state flow that starts empty, and each write replaces the whole
 * list. Readers get derived flows that re-run on every new list: one filtered to positive
 * quantities, the other narrowed to one ppRefId.
 */
package app.holdings.repository

import holdings2.HoldingsResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

internal class HoldingsLocalStore : HoldingsLocalRepository {

    private val holdingsState = MutableStateFlow<List<HoldingsResponse>>(listOf())
    private val holdingsFlow = holdingsState.asStateFlow()

    override fun updateHoldings(list: List<HoldingsResponse>) {
        holdingsState.value = list
    }

    override fun clearHoldings() {
        updateHoldings(list = emptyList())
    }

    override fun holdings(): Flow<List<HoldingsResponse>> {
        // Drops holdings whose total quantity is zero or negative; the stored list itself still
        // keeps them.
        return holdingsFlow.transformLatest { foundHoldings ->
            emitAll(flow { emit(foundHoldings.filter { responses -> responses.total.quantity > 0 }) })
        }
    }

    override fun holdingsFor(ppRefId: String): Flow<HoldingsResponse?> {
        return holdingsFlow.transformLatest { foundHoldings ->
            emitAll(flow {
                // Emits null when no entry matches; if ids repeat, the first match in list order
                // wins.
                emit(foundHoldings.firstOrNull { it.ppRefId == ppRefId })
            })
        }
    }
}
