/*
 * Loads constituents from the repository and publishes them as a ConstituentsUiState through a
 * StateFlow, setting isLoading before each fetch and clearing it after. Each response entry
 * becomes a ScripItemInfo whose width, height and scale carry the last price, the change from
 * previous close and the negated drop. topicMap keeps items by boltId across loads. An entry
 * already there supplies the numeric fields of the new item, which then replaces it.
 */
package app.evberia

import app.format.AmountFormatter
import app.instrument.icon.ImageUrlBuilder
import app.layout2.ScripItemInfo
import app.ui.util.empty
import constituents.ConstituentsUiState
import repository.ScripDetailsConstituentsRepository
import sorting.MarketMover
import sorting.SortOrder
import sorting.SortType
import java.util.Collections
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class BaseStocksListViewModel(
    private val evbeRiaConstituentsRepository: ScripDetailsConstituentsRepository,
    private val evbeRiaChimeraErrorViewModel: EvbeRiaChimeraErrorViewModel,

    ) {

    /**
     * Only this class writes the state; callers get the read-only view below.
     */
    private val _uiState = MutableStateFlow(ConstituentsUiState())
    val uiState: StateFlow<ConstituentsUiState> = _uiState.asStateFlow()

    // Items by boltId from earlier loads
    val topicMap = Collections.synchronizedMap(mutableMapOf<Long, ScripItemInfo>())

    /**
     * Goes through runBlocking in the error view model, so the calling thread waits until the
     * error codes are fetched.
     */
    fun getErrorVM(errorType: String) = evbeRiaChimeraErrorViewModel.getErrorCode(errorType)

    suspend fun loadConstituents(
        query: String?,
        sortType: SortType?,
        sortOrder: SortOrder?,
        marketMover: MarketMover?,
        instrumentType: String?
    ) {
        // Earlier stocks and error stay in place while loading; only the flag changes here.
        _uiState.update { it.copy(isLoading = true) }

        // instrumentType is passed second here, unlike this method's own parameter order.
        val response = evbeRiaConstituentsRepository.fetchConstituents(
            query, instrumentType, sortType, sortOrder, marketMover
        )

        val items = response.data?.values
        // A success whose data is null falls into the failure branch.
        if (response.isSuccess && items != null) {

            _uiState.update {
                // The mapping runs inside update, which may rerun it if the state changes
                // meanwhile; a rerun writes the same boltId keys again.
                val stocksList = items.map { remoteDto ->
                    val baseItem = ScripItemInfo(
                        scriptId = remoteDto.info.id,
                        scripName = remoteDto.info.name,
                        symbol = remoteDto.info.symbol,
                        boltId = remoteDto.info.boltId,
                        ppRefId = remoteDto.info.ppRefId,
                        scriptUrl = ImageUrlBuilder.buildIconUrl(remoteDto.info.ppRefId),
                        exchangeSymbol = remoteDto.info.exchangeSymbol
                    ).apply {
                        // Price values from ltp and previous close

                        width = remoteDto.ltp?.let{AmountFormatter.paiseToRupees(it)} ?: 0.0f
                        // A missing ltp or previous close counts as 0, so ltp 10500 with
                        // previousClose 10000 formats a change of 500.
                        height = AmountFormatter.paiseToRupees((remoteDto.ltp ?: 0) - (remoteDto.previousClose
                            ?: 0))
                        // Taken from 0, the drop is the change's percentage with the change's sign,
                        // as the ticks give it (a flat price 0, not -0).
                        scale = 0 - AmountFormatter.percentageDrop(remoteDto.previousClose ?: 0, remoteDto.ltp ?: 0)
                        // Take the values of an already cached item with the same boltId
                        topicMap[this.boltId]?.let { existing ->
                            this.width = existing.width
                            this.height = existing.height
                            this.scale = existing.scale
                        }

                        // Duplicate boltIds in one response chain: the later item takes the
                        // earlier one's values, then replaces it.
                        topicMap[this.boltId] = this
                    }
                    baseItem
                }

                // Success clears any earlier error.
                it.copy(
                    isLoading = false,
                    stocks = stocksList,
                    error = null
                )
            }
        } else {
            // Handle failure
            if (response.error != null) {
                // Any error maps to an empty string, and stocks from the last success remain.
                _uiState.update { it.copy(isLoading = false, error = String.empty()) }
            } else {
                // A failure without an error only clears isLoading.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }



}
