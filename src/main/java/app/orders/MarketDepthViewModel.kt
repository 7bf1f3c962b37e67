/*
 * Builds depth chart data and the latest quote event for one company id, supplied through assisted
 * injection. Construction names and attaches the handler, then subscribes both the MD and
 * QUOTE_DATA topics for that company. Each depth event becomes a MarketDepthData whose buy and
 * sell rows are padded to equal length and paired with localized axis labels. Quote events go
 * straight into quoteFlow. Both collectors run in viewModelScope, so they stop when the ViewModel
 * is cleared.
 */
package app.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.chart.MarketDepthData
import app.chart.MarketDepthEntry
import app.common.ui.ScreenerKey
import app.marketdepth.MarketDepthItem
import bolt3.EventType
import bolt3.Topic2
import com.valdano.veldevia.boltwrapper.bolt.BoltLifeCycleSubscriptionHandlerV2
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import app.bolt.models.QuoteDataEvent

class MarketDepthViewModel @AssistedInject constructor(
    @Assisted companyId: Long,
    val subscriptionHandler: BoltLifeCycleSubscriptionHandlerV2
) : BaseViewModel() {

    /**
     * Starts with empty rows and labels, so observers have a value before the first depth event.
     */
    private val depthState = MutableStateFlow(
        MarketDepthData<String>(
            buyData = emptyList(),
            buyAxisData = emptyList(),
            sellData = emptyList(),
            sellAxisData = emptyList()
        )
    )
    val depthFlow: StateFlow<MarketDepthData<String>> = depthState.asStateFlow()

    private val quoteState = MutableStateFlow<QuoteDataEvent?>(null)
    val quoteFlow: StateFlow<QuoteDataEvent?> = quoteState.asStateFlow()

    init {
        subscriptionHandler.setName("MarketDepthViewModel")
        subscriptionHandler.attachViewModel(this)
        // This runs last in init, after depthState and quoteState are initialized by their
        // declarations above, so the collectors never see an uninitialized field.
        subscribe(companyId)
    }

    private fun subscribe(companyId: Long) {
        subscriptionHandler.subscribeOnlyTopics(
            listOf(
                Topic2(
                    id = companyId,
                    event = EventType.MD,
                ),
                Topic2(
                    id = companyId,
                    event = EventType.QUOTE_DATA,
                ),
            )
        )

        // update discards the previous chart state, so each event fully replaces it.
        subscriptionHandler.getBoltErrorFlow().onEach { event ->
            depthState.update {
                // With 3 sells and 5 buys, levelCount is 5 and the sell list gets 2 empty rows, so
                // both sides index-align.
                val levelCount = maxOf(event.sells.size, event.buys.size)
                val buyLevels = toDepthRows(levelCount, event.buys)
                val sellLevels = toDepthRows(levelCount, event.sells)
                // Labels are read again on every event. Bid axis uses keys first, second and
                // third; ask axis uses fourth, second and first.
                val bidLabels = listOf(
                    resourceProvider.getString(ScreenerKey.FIRST_LABEL_ID),
                    resourceProvider.getString(ScreenerKey.SECOND_LABEL_ID),
                    resourceProvider.getString(ScreenerKey.THIRD_LABEL_ID)
                )


                val askLabels = listOf(
                    resourceProvider.getString(ScreenerKey.FOURTH_LABEL_ID),
                    resourceProvider.getString(ScreenerKey.SECOND_LABEL_ID),
                    resourceProvider.getString(ScreenerKey.FIRST_LABEL_ID),
                )
                MarketDepthData(
                    buyData = buyLevels,
                    buyAxisData = bidLabels,
                    sellData = sellLevels,
                    sellAxisData = askLabels,
                )
            }
        }
            .launchIn(viewModelScope)

        // flowOn affects only the upstream, and onEach runs in viewModelScope's context.
        subscriptionHandler.getBoltEventFlow()
        .flowOn(Dispatchers.IO)

        .onEach { event ->
            quoteState.value = event
        }
            .launchIn(viewModelScope)
    }

    // Pads the levels with empty rows up to levelCount.
    private fun toDepthRows(levelCount: Int, items: List<MarketDepthItem>): List<MarketDepthEntry> =
        (0 until levelCount).map { index ->
            val item = items.getOrNull(index) ?: MarketDepthItem(0, 0, 0)

            // A missing level becomes an entry of 0 quantity, price 0f and 0 orders. Prices are
            // divided by 100, so 2550 becomes 25.5.
            MarketDepthEntry(item.quantity.toLong(), item.price / 100f, item.order.toLong())
        }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(companyId: Long): MarketDepthViewModel
    }

    companion object {
        /**
         * Lets ViewModelProvider build this ViewModel with companyId. create ignores modelClass
         * and always returns a MarketDepthViewModel under an unchecked cast.
         */
        fun provideFactory(
            assistedFactory: AssistedFactory,
            companyId: Long,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return assistedFactory.create(companyId) as T
            }
        }
    }
}
