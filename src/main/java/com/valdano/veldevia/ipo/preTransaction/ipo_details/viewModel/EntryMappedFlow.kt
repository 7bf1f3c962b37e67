/*
 * Turns each listed-state emission into a map from each card's boltId to a lambda that returns
 * that card. A null element list gives an empty map, and when two cards share an id the last one
 * wins.
 */
package com.valdano.veldevia.ipo.preTransaction.ipo_details.viewModel

import ipo2.IpoListedUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.viewmodel2.ListedIpoCard

// Custom Flow class
class EntryMappedFlow(
    private val upstream: Flow<IpoListedUiState>,
) : Flow<Map<Long, () -> ListedIpoCard>> {
    override suspend fun collect(collector: FlowCollector<Map<Long, () -> ListedIpoCard>>) {
        upstream.collect { state ->
            collector.emit(
                state.elements.orEmpty()
                    .map { card -> { card } }
                    .associateBy { it().boltId }
            )
        }
    }
}
