/*
 * Keeps fixed composable lambdas for the screener pager, most of which draw nothing. The last one
 * renders TimeRangePagerContent with set arguments and passes two of the empty lambdas in as its
 * header and item content, so these lambdas are shared rather than rebuilt at each call.
 */
package com.valdano.markets

import androidx.compose.foundation.layout.f
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.toImmutableList
import period.Period
import app.layout2.ScripItemInfo

/**
 * Composable lambda singletons for ScreenerPagerContent.
 */
object ScreenerPagerContentSingletons {

    val screenerPagerLambda1: @Composable () -> Unit = { }

    val screenerPagerLambda2: @Composable () -> Unit = { }

    val screenerPagerLambda3: @Composable (List<*>) -> Unit = {
    }

    val screenerPagerLambda4: @Composable () -> Unit = { }

    /**
     * Empty lambda passed as the header of the time-range pager below.
     */
    val screenerPagerLambda5: @Composable () -> Unit = {
    }

    /**
     * Ignores the ScripItemInfo it receives and draws no item.
     */
    val screenerPagerLambda6: @Composable (ScripItemInfo) -> Unit = {
    }

    /**
     * Offers TODAY and MONTH with TODAY selected, no time ranges and no-op callbacks;
     * rememberLazyListState keeps the scroll position across recompositions.
     */
    val screenerPagerLambda7: @Composable () -> Unit = {
        TimeRangePagerContent(
            modifier = Modifier.f(),
            resultsPeriodList = listOf(Period.TODAY, Period.MONTH).toImmutableList(),
            selectedResultsPeriod = Period.TODAY,
            enabled = false,
            timeRanges = listOf<String>().toImmutableList(),
            onPeriodClick = { },
            header = ScreenerPagerContentSingletons.screenerPagerLambda5,
            itemContent = ScreenerPagerContentSingletons.screenerPagerLambda6,
            onDismiss = { },
            listState = rememberLazyListState(),
            isEnabled = true
        )
    }
}
