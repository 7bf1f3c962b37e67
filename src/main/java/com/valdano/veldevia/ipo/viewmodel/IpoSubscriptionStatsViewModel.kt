/*
 * Shows a subscription summary built from a Subscription passed in through saved state. The init
 * block maps it once with SubscriptionSummaryMapper and publishes the result on a read-only
 * StateFlow.
 */
package com.valdano.veldevia.ipo.viewmodel

import androidx.lifecycle.SavedStateHandle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import app.ipo.data.Subscription
import app.ipo.data.SubscriptionSummary
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.subscription.mapper.SubscriptionSummaryMapper

class IpoSubscriptionStatsViewModel(
    private val dataTransformer: SubscriptionSummaryMapper,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {

    /**
     * Read under the key "info". If it is absent, this is null and state stays null.
     */
    private var info = savedStateHandle.get<Subscription>("info")

    private val mutableState = MutableStateFlow<SubscriptionSummary?>(null)
    val state: StateFlow<SubscriptionSummary?> = mutableState

    init {
        updateState()
    }

    private fun updateState() {
        info?.let { info ->
            mutableState.value = dataTransformer.toSummary(info)
        }
    }
}
