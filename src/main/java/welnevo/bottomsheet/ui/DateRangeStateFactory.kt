/*
 * Each call creates a new Compose mutable state that starts as a null number paired with the
 * one-day chart label.
 */
package welnevo.bottomsheet.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import chart.lineChart.type.ChartType

/**
 * Each call returns a separate state object, so callers never share one.
 */
private object DateRangeStateFactory : Function0<MutableState<Pair<Long?, String>>> {
    override fun invoke(): MutableState<Pair<Long?, String>> {
        return mutableStateOf(Pair(null, ChartType.ONE_DAY.label))
    }
}
