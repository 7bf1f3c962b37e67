/*
 * Backs a chart-preference screen by mirroring a stored chart list and the stored chart choice
 * into state flows the UI reads, and by writing a new choice when the user picks a position.
 * observeCharts caches the latest list in selectedChart, and selectChartInterval needs that cache
 * before it can act. A pick is first written through the write handler. Only if that reports
 * success is it also saved to the chart store, and the outcome is published on chartStatus as a
 * success or error message.
 */
package com.valdano.veldevia.accounts.preferences.viewmodel

import android.content.Context
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import fx.ChartDataMapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import app.chart3.ChartPreferenceStore
import chartconfig.GaugeCaptureConfig
import n00.ChartItem
import app.ui.util.empty
import accountconfig.AccountsConfigRepository
import app.killswitch.ui.model.OrderListUiState
import app.config5.ChartPreferenceKey
import app.vault.write.ChimeraWriteHandler

class ChartsPreferencesViewModel(
    private val chartsConfig: ChartPreferenceStore,
    private val accountsConfig: AccountsConfigRepository,
    private val chimeraWrite: ChimeraWriteHandler,
    private val chartDataToChartItemDataMapper: ChartDataMapper,
    private val context: Context,
) : BaseViewModel() {

    private val _chartItems = MutableStateFlow(listOf<ChartItem>())
    val chartItems: StateFlow<List<ChartItem>> = _chartItems

    private val _selectedIndex = MutableStateFlow(0)
    val selectedIndex: StateFlow<Int> = _selectedIndex

    private val _intervals = MutableStateFlow(String.empty())
    val intervals: StateFlow<String> = _intervals

    private val _chartStatus: MutableStateFlow<OrderListUiState> = MutableStateFlow(OrderListUiState.Loading)
    val chartStatus: StateFlow<OrderListUiState> = _chartStatus

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading

    /**
     * Holds the latest list from the store; it is null until the first combined emission, and
     * selectChartInterval does nothing while it is null.
     */
    private var selectedChart: GaugeCaptureConfig? = null

    init {
        observeCharts()
        loadSelectedChart()
    }

    private fun observeCharts() = launchInLifecycle {
        combine(
            chartsConfig.observeChartList(),
            chartsConfig.observeChartType(),
        ) { list, selectedItem ->
            selectedChart = list
            // If the mapper returns null, the published items and index keep their previous
            // values.
            chartDataToChartItemDataMapper.toChartItems(selectedChart)?.let {
                _chartItems.value = it
                // indexOfFirst gives -1 when no item matches the stored type, for example on an
                // empty list, and that -1 is published as is.
                val index = it.indexOfFirst { item ->
                    item.id() == selectedItem.id
                }
                _selectedIndex.value = index
            }
        }.collect()
    }

    private fun loadSelectedChart() = launchInLifecycle {
        _intervals.value = accountsConfig.getChartProviderDescription()
    }

    fun selectChartInterval(pos: Int) = launchInLifecycle {
        val selectedChartType = selectedChart ?: return@launchInLifecycle
        val selectedChartItem = chartDataToChartItemDataMapper.toChartData(pos, selectedChartType)
        _isLoading.value = true
        val result = chimeraWrite.writeString(
            key = ChartPreferenceKey.USER_CHART_TYPE,
            element = selectedChartItem.id,
        )
        // Cleared before the result is checked, so it resets on both success and failure.
        _isLoading.value = false
        if (result.success) {
            _chartStatus.emit(OrderListUiState.SuccessState(context.getString(R.string.charts_preference_updated_text)))
            // Saved locally only after the write succeeded, so a failed write leaves the store
            // unchanged.
            chartsConfig.saveChartType(selectedChartItem)
        } else {
            _chartStatus.emit(OrderListUiState.ErrorState(context.getString(R.string.charts_preference_error)))
        }
    }

}
