/*
 * Keeps one SortType per id in memory and pushes changes to observers through a shared flow.
 * saveSort only emits; the map is written inside observeSort's flow as each collector receives its
 * first value and each later matching update. Unknown ids fall back to CustomSort in both
 * observeSort and getSort.
 */
package com.valdano.watchlist

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

object SortPreferences {
    class SortUpdate(val id: String, val sort: SortType)
    /**
     * With no replay or buffer, an emit when no collector is active is dropped, and otherwise
     * suspends until the collectors take it.
     */
    private val sortFlow = MutableSharedFlow<SortUpdate>()
    private val sortsById = mutableMapOf<String, SortType>()

    suspend fun saveSort(identifier: String, sortType: SortType) {
        sortFlow.emit(SortUpdate(identifier, sortType))
    }

    // Emits the stored sort first, then every later update for this id.
    fun observeSort(id: String): Flow<SortType> =
        flow {
            val currentSort = sortsById[id] ?: SortType.CustomSort
            // Storing the default means getSort returns the same value observers were given.
            sortsById[id] = currentSort
            emit(currentSort)
            sortFlow
                .filter { it.id == id }
                .map { it.sort }
                .collect { sort ->
                    sortsById[id] = sort
                    emit(sort)
                }
        }
    fun getSort(watchListId: String): SortType = sortsById[watchListId] ?: SortType.CustomSort
    fun clearSorts() {
        sortsById.clear()
    }
}
