/*
 * Loads basket items from a data source, maps them through a mapper and publishes them as a UI
 * state flow, alongside a loading flag that also acts as a refresh trigger. The init block starts
 * a first load and an observer that reloads whenever startLoading turns the loading flag true.
 * Each load clears a prior error, maps every emission into a pair of items and a not-invested
 * flag, and sets loading back to false on data or error. Analytics events carry the source string
 * and an investment type derived from that flag.
 */
package app.wealth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.state.UiState
import app.ui.util.launchInLifecycle
import app.wealth.analytics.TalteRioAnalytics
import app.wealth.basket2.DataSource
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map

class TalteRioViewModel(
    private val talteRioRepo: DataSource,
    private val transformer: TalteRioMapper,
    private val talteRioAnalyticsLogger: TalteRioAnalytics,
    private val source: String
) : BaseViewModel() {
    /**
     * Persists across reloads, so later emissions and refreshes skip the page-load event.
     */
    private var homePageLoadedLogged: Boolean = false
    private val _loading: MutableStateFlow<Boolean> = MutableStateFlow(value = false)
    val loading: StateFlow<Boolean> = _loading.asStateFlow()
    /**
     * Starts as Idle, becomes Data2 on each mapped emission, or becomes Error when the flow
     * throws.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(value = UiState.Idle())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    interface AssistedFactory {
        fun create(
            source: String
        ): TalteRioViewModel
    }

    init {
        launchInLifecycle {
            loadTalteRio()
        }

        observeRefresh()
    }

    private suspend fun loadTalteRio() {
        // Only an Error state is cleared, so existing Data2 stays visible while a reload runs.
        resetErrorState()

        talteRioRepo.provide()
            .map { data ->
                transformer.buildBasketItems(data)
            }
            .catch { t ->
                _loading.value = false
                // Falls back to defaultErrorMessage when the throwable has no message.
                _uiState.value = UiState.Error(
                    message = t.message ?: defaultErrorMessage()
                )

            }.collectLatest { (data, isNotInvested) ->

                // The home page load is reported only once per view model
                if (!homePageLoadedLogged) {
                    homePageLoadedLogged = true

                    talteRioAnalyticsLogger.trackEvent(
                        event = "WB_HOME_PAGE_LOADED",
                        source = source,
                        type = isNotInvested.toInvestmentType()
                    )
                }

                _loading.value = false

                _uiState.value = UiState.Data2(
                    data = data,
                    isCached = isNotInvested
                )

            }
    }

    // Reloads the basket each time loading is requested
    private fun observeRefresh() {
        launchInLifecycle {

            // The flag starts at false, so this observer does not load at init; the init block's
            // own call covers the first load.
            _loading.collect { it ->

                if (it) {
                    loadTalteRio()
                }
            }
        }
    }

    private fun resetErrorState() {
        if (_uiState.value is UiState.Error)
            _uiState.value = UiState.Idle()
    }

    /**
     * For example, true yields "notInvested" and false yields "invested".
     */
    private fun Boolean.toInvestmentType(): String {
        return if (this) "notInvested" else "invested"
    }

    /**
     * Logs a click event under a caller-supplied event name; metaBlock fills extra fields and is
     * empty by default.
     */
    fun logHPCtaClicked(
        event: String,
        isNotInvested: Boolean,
        metaBlock: HashMap<String, Any>.() -> Unit = {}
    ) {
        talteRioAnalyticsLogger.trackEvent(
            event = event,
            source = source,
            type = isNotInvested.toInvestmentType(),
            metaBlock = metaBlock
        )
    }

    fun startLoading() {
        _loading.value = true
    }

    companion object {
        /**
         * Each view model built through the returned factory receives the given source.
         */
        fun provideFactory(
            assistedFactory: AssistedFactory,
            source: String
        ): ViewModelProvider.Factory {
            return ViewModelFactory(
                assistedFactory = assistedFactory,
                source = source
            )
        }

        private class ViewModelFactory(
            private val assistedFactory: AssistedFactory,
            private val source: String
        ) : ViewModelProvider.Factory {
            /**
             * The cast holds only when TalteRioViewModel is the requested class; any other
             * class still receives this view model.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return assistedFactory.create(
                    source = source
                ) as T
            }
        }
    }
}
