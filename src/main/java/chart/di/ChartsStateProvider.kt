package chart.di

import chart.lineChart.LineChartViewModel

/** The activity's entry point that hands line charts their view models' factory. */
interface ChartsStateProvider {
    fun provideChartsState(): LineChartViewModel.AssistedFactory
}
