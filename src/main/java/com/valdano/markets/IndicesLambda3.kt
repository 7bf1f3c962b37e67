/*
 * Renders IndicesDetailScreen with fixed sample data: a no-op callback, a remembered scaffold
 * state, the previewIndices list and a pager of 30 pages. The page-content lambda ignores its page
 * argument, so every page is given the same kind of state.
 */
package com.valdano.markets

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import indices.IndicesDetailUiState
import java.util.UUID
import kotlinx.collections.immutable.toImmutableList
import stocks.StockItem
import timerange.TimeRange

@OptIn(ExperimentalFoundationApi::class)
internal val IndicesLambda3: @Composable () -> Unit = {
    IndicesDetailScreen(
        {},
        rememberScaffoldState(),
        previewIndices().toImmutableList(),
        { _ ->
            // Sample stocks for every page
            val stocks = ArrayList<StockItem>()
            (0..30).forEach {
                // The range 0..30 is inclusive, so each page gets 31 identical rows that differ
                // only in their random UUID id.
                stocks.add(
                    StockItem(
                        UUID.randomUUID().toString(),
                        "Servotech Power Systems Ltd.-2",
                        "SERVOTECH-2",
                        13760L,
                        "PEZNXYE",
                        "",
                        timeStamp = "",
                    )
                )
            }
            // Each page gets TimeRange.TODAY, both boolean flags false, no-op callbacks and a list
            // state from rememberLazyListState.
            IndicesDetailUiState(
                stocks.toImmutableList(),
                TimeRange.TODAY,
                false,
                false,
                {},
                {},
                {},
                rememberLazyListState(),
                {},
            )
        },
        rememberPagerState(pageCount = { 30 }),
    )
}
