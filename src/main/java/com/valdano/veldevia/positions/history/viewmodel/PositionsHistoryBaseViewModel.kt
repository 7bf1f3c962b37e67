package com.valdano.veldevia.positions.history.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.positions3.PositionsSettings
import bolt.session.BoltSessionHandler
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import androidx.paging.PagingData
import app.trade.history.TradeHistoryVM
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import profitloss.PortfolioProfitLossPresenter

/**
 * Base ViewModel for Positions History screens
 */
abstract class PositionsHistoryBaseViewModel(
    savedStateHandle: SavedStateHandle,
    private val positionsProfitLossDataTransformer: PortfolioProfitLossPresenter,
    private val unrealisedPLCalculator: BoltSessionHandler,
    private val positionsConfig: PositionsSettings,
) : BaseViewModel() {
    /**
     * Holds the unrealised P/L text, "-" until the first value is collected
     */
    private val placeholderState = MutableStateFlow("-")
    /** @see [PositionsSettings.activityHistoryPageLimit] **/
    protected val configInterval get() = positionsConfig.getActivityHistoryPageLimit()

    /**
     * Falls back to an empty string when "ppRefId" is absent, so subclasses never see null.
     */
    protected val refId = savedStateHandle.get<String>("ppRefId") ?: ""
    /**
     * Missing or unparseable values become 0f: "12.5" gives 12.5f, while null or "abc" gives 0f.
     */
    private val realisedProfitLoss = savedStateHandle.get<String>(
        "realisedPL"
    ).orEmpty().toFloatOrNull() ?: 0f

    /**
     * The collector may write placeholderState straight away, so placeholderState and the
     * presenter must stay declared above this block.
     */
    init {
        collectUnrealisedPL()
    }

    /**
     * Holds the flow which is used to display unrealised P/L
     */
    val placeholderFlow = placeholderState.asStateFlow()

    /**
     * Holds the formatted realized P/L value
     *
     * @see [PortfolioProfitLossPresenter] for more on formatting
     */
    val profitLossFlow = MutableStateFlow(positionsProfitLossDataTransformer.formatSignedValue(realisedProfitLoss)).asStateFlow()

    /**
     * Runs for the life of viewModelScope, and each session emission replaces the previous text.
     */
    private fun collectUnrealisedPL() {
        viewModelScope.launch {
            unrealisedPLCalculator.sessionState.collect {
                placeholderState.value = positionsProfitLossDataTransformer.formatSignedValue(
                    it.unrealisedPLInRupees
                )
            }
        }
    }

    /**
     * Each history screen supplies its own list source.
     */
    abstract val positionItems: Flow<PagingData<TradeHistoryVM>>
}
