package com.valdano.veldevia.positions.pandl.viewmodel

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.ape.base.PAndLTopic
import app.ape.base.ProfitLossSubtitle
import app.ape.base.ProfitLossTitle
import app.ape.base.ProfitLossVm
import app.bolt.BoltRequestHandler
import app.bolt.PnlState
import app.banking.TradingSegment
import app.bullhorn.sync.SyncRepository
import app.format2.RecordFormatter
import app.funds.data.FundsRepository as FundsRepository2
import app.ui.util.launchInLifecycle
import fundswidget.FundsWidgetState as PositionsState
import app.funds.widget.FundsWidgetItemVM
import app.order.request.PlaceOrdersRequest
import app.positions.OrderResultList
import app.positions.Position
import app.positions3.PositionsSettings
import app.store2.RemoteStore
import app.trend.ProductType
import bolt3.Topic2
import calendar.cache.ZalriDexCache
import com.valdano.veldevia.boltwrapper.bolt.BoltViewPagerSubscriptionHandler
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import grouping.GroupOrderRequest as GroupPositionExitRequest
import grouping.RegularOrderRequest as RegularPositionExitRequest
import commands.HandlerFactory
import countdown.ExpiryCountdown
import countdown.PositionMath
import util.date.DateFormatter
import typography.Amount
import market.calendar.SessionType
import app.ui.theme.ColorToken
import funds.BalanceType
import portfolio.analytics3.PortfolioSectionAnalytics
import portfolio.filter.ExitDialogText as CloseAllIntradayDataTransformer
import portfolio.positions.PortfolioDialogVM
import profitloss.PortfolioProfitLossPresenter
import profitloss.ProfitLossItemsBuilder
import server.time.ServerTimeProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class PositionsPLViewModel(
    // ── Data / domain dependencies ────────────────────────────────────────────
    private val positionsRepository: RemoteStore,
    private val totalPLCalculator: BoltRequestHandler,
    private val positionsProfitLossDataTransformer: PortfolioProfitLossPresenter,
    private val closeAllIntradayDataTransformer: CloseAllIntradayDataTransformer,
    private val exitPositionsRequestCreatorFactory: HandlerFactory,
    private val fundsProvider: FundsRepository2,
    private val instrumentDataProvider: RecordFormatter,
    private val serverTime: ServerTimeProvider,
    private val zalriDexRepo: ZalriDexCache,
    private val positionConfig: PositionsSettings,
    private val positionFundsDataTransformer: ProfitLossItemsBuilder,
    private val positionsAnalyticsLogger: PortfolioSectionAnalytics,
    // ── Bolt subscription handler ─────────────────────────────────────────────
    val boltSubscriptionHandler: BoltViewPagerSubscriptionHandler,
    private val context: Context,
) : BaseViewModel(), SyncRepository {

    companion object

    // ═════════════════════════════════════════════════════════════════════════
    // SECTION 1 — UI State flows
    // ═════════════════════════════════════════════════════════════════════════

    private val mutablePlState = MutableStateFlow(
        ProfitLossVm(
            "",
            ProfitLossTitle("", Amount.BODY_TINY_REGULAR, ColorToken.TRANSPARENT),
            ProfitLossTitle("", Amount.BODY_TINY_REGULAR, ColorToken.TRANSPARENT),
            ProfitLossSubtitle(
                "", "",
                Amount.BODY_TER_BOLD, ColorToken.TRANSPARENT,
                Amount.BODY_TER_BOLD, ColorToken.TRANSPARENT,
            ),
        )
    )

    /**
     * Until the first P&L result arrives, this holds empty strings with transparent colours.
     */
    val plState: StateFlow<ProfitLossVm> = mutablePlState.asStateFlow()
    private val mutablePositions = MutableStateFlow(PositionsState(emptyList()))
    val positions: StateFlow<PositionsState> = mutablePositions.asStateFlow()
    private val mutableIsActive = MutableStateFlow(false)
    val isActive: StateFlow<Boolean> = mutableIsActive.asStateFlow()
    private val mutableIsLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = mutableIsLoading.asStateFlow()
    private val mutableCountdownTime = MutableStateFlow<String?>(null)
    val countdownTime: StateFlow<String?> = mutableCountdownTime.asStateFlow()

    // ═════════════════════════════════════════════════════════════════════════
    // SECTION 2 — Internal mutable state
    // ═════════════════════════════════════════════════════════════════════════

    private val cache: HashMap<Any, Any> = hashMapOf()

    /** Count of open positions (used for analytics). */
    private var openPositionCount = 0

    /** `true` when the current set of positions contains at least one position with a non-zero quantity. */
    private var hasEligiblePositions = false

    /** Market expiry time in epoch milliseconds, resolved from the calendar repository. */
    private var expiryTimeMillis: Long = 0

    /** Countdown timer handle; non-null while the countdown is running. */
    private var countdownTimer: ExpiryCountdown? = null

    // ═════════════════════════════════════════════════════════════════════════
    // SECTION 3 — Initialisation
    // ═════════════════════════════════════════════════════════════════════════

    // Registers with the Bolt subscription handler and starts observing positions and total P&L.
    init {
        // The handler is registered before observation starts, so it is already registered by the
        // time computeTotalPl passes it on.
        boltSubscriptionHandler.setName("PositionsPLViewModel")
        boltSubscriptionHandler.attachViewModel(this)
        observePositions()
        observeTotalPl()
    }

    // ═════════════════════════════════════════════════════════════════════════
    // SECTION 4 — Countdown management
    // ═════════════════════════════════════════════════════════════════════════

    /**
     * Starts the countdown timer only if it is not already running.
     */
    private fun startCountdown(endTime: Long, totalDuration: Long) {
        // The guard means a countdown that is already running is never rescheduled. A changed end
        // time or window from a later scheduleCountdown call only takes effect after stopCountdown
        // has cleared the handle.
        if (countdownTimer != null) return

        countdownTimer = ExpiryCountdown(
            serverTime,
            endTime,
            totalDuration,
            TimeUnit.SECONDS.toMillis(1),
            { remainingMs -> mutableCountdownTime.value = DateFormatter.formatMinutesSeconds(remainingMs) },
            { mutableCountdownTime.value = null },
        )
        countdownTimer!!.start()
    }

    /** Stops any running countdown and resets the displayed countdown value. */
    private fun stopCountdown() {
        // Nulling the handle lets the next startCountdown create a fresh timer. Null in
        // countdownTime means no countdown is shown.
        countdownTimer?.stop()
        countdownTimer = null
        mutableCountdownTime.value = null
    }

    /**
     * Reads the server time, resolves today's regular market sessions and, whenever they
     * change, stores the latest session end as [expiryTimeMillis] and reschedules the countdown.
     */
    private fun syncExpiryTime(): Job = launchInLifecycle {
        val currentTimeMillis = serverTime.getServerTime()
        // The day is derived from server time, so the sessions looked up follow the server's date
        // rather than the device's.
        val today = DateFormatter.startOfDay(currentTimeMillis)
        // collectLatest cancels the previous handler when a new session list arrives, so only the
        // newest sessions are applied.
        zalriDexRepo.observeEventsAt(today, SessionType.REGULAR_MARKET).collectLatest { sessions ->
            if (sessions.isNotEmpty()) {
                // The guard is needed because maxOf throws on an empty list. When there are
                // several regular sessions, the latest end time wins.
                expiryTimeMillis = sessions.maxOf { it.getEnd() }
                scheduleCountdown(expiryTimeMillis)
            }
        }
    }

    // ═════════════════════════════════════════════════════════════════════════
    // SECTION 5 — View-facing API
    // ═════════════════════════════════════════════════════════════════════════

    /**
     * Fires the close-all popup-shown analytics event and updates [isActive].
     */
    fun setActive(active: Boolean) {
        // The event fires on every call, including deactivation, with the count from the most
        // recent positions emission.
        positionsAnalyticsLogger.trackCloseAllPopupShown(openPositionCount)
        mutableIsActive.value = active
    }

    /** Sets the exit order loading state. */
    fun setLoading(loading: Boolean) {
        mutableIsLoading.value = loading
    }

    /** Stops any running countdown. */
    fun clearCountdown() = stopCountdown()

    /** Refreshes the market expiry time and the countdown that depends on it. */
    fun startExpiryRefresh(): Job = launchInLifecycle { syncExpiryTime() }

    // fetchData / syncData — required by SyncRepository; no-ops in this ViewModel.
    override suspend fun fetchData() {}

    override suspend fun syncData() {}

    /**
     * Takes all open positions from the repository, builds exit requests for them and submits
     * those requests, then clears [isLoading] and handles the result.
     */
    fun exitAllPositions() {
        positionsAnalyticsLogger.trackCloseAllClicked()
        viewModelScope.launch(Dispatchers.IO) {
            // The list returned by deleteAll is the only input to the exit requests. The request
            // built from it is then submitted through insert.
            val remainingPositions = positionsRepository.deleteAll()
            val exitRequest = buildExitRequests(remainingPositions)
            val outcome = positionsRepository.insert(exitRequest)
            // StateFlow value writes are thread-safe, so this flag can be cleared from the IO
            // dispatcher. It is cleared whether the submission succeeded or failed.
            setLoading(false)
            dispatchExitResult(outcome)
        }
    }

    /** Builds the dialog model for the "Close All" intraday popup. */
    fun getCloseAllIntradayData(): PortfolioDialogVM = closeAllIntradayDataTransformer.createTexts()

    /** Fires the "Close All" shown analytics event. */
    fun trackViewed() = positionsAnalyticsLogger.trackCloseAllShown()

    /**
     * Fires the CTA-clicked analytics event, identifying which button the user pressed.
     */
    fun onCtaClicked(cta: String) = positionsAnalyticsLogger.trackCloseAllPopupCtaClicked(openPositionCount, cta)

    // ═════════════════════════════════════════════════════════════════════════
    // SECTION 9 — Bolt: P&L computation and state handling
    // ═════════════════════════════════════════════════════════════════════════

    /**
     * Dispatches [data] together with the per-instrument maps to [totalPLCalculator] on
     * [viewModelScope] through [boltSubscriptionHandler].
     */
    private fun computeTotalPl(
        data: List<PAndLTopic>,
        prices: Map<Long, Long>,
        investments: Map<Long, Float>,
        currentValues: Map<Long, Float>,
    ) {
        // Investments are passed before prices here, which is a different order from this
        // function's own parameters.
        totalPLCalculator.dispatch(
            data,
            investments,
            prices,
            currentValues,
            viewModelScope,
            boltSubscriptionHandler,
        )
    }

    private fun observePositions(): Job = launchInLifecycle {
        positionsRepository.observeAll().flowOn(Dispatchers.IO).collect { processPositions(it) }
    }

    private fun observeTotalPl() {
        viewModelScope.launch {
            totalPLCalculator.dataSource.collect { updatePlState(it) }
        }

    }

    /**
     * Refreshes the countdown and P&L calculation whenever the positions list changes.
     *
     * Steps:
     * 1. Records the open-position count (for analytics).
     * 2. Determines whether any position has a non-zero quantity.
     * 3. Fetches available funds.
     * 4. Converts positions to [PAndLTopic] objects and dispatches them for P&L calculation.
     * 5. Starts or stops the countdown timer.
     */
    private suspend fun processPositions(rows: List<Position>) {
        openPositionCount = rows.size
        // The countdown may only start when at least one position has a non-zero quantity.
        hasEligiblePositions = rows.any { !PositionMath.isZeroQuantity(it) }

        // The count and eligibility flag are updated before this return. For an empty list, no
        // funds fetch or P&L dispatch happens, so the previous P&L stays as it was, and any
        // running countdown is stopped.
        if (rows.isEmpty()) return stopCountdown()

        fetchAvailableFunds()
        prepareCalculationInputs(rows)
        // This runs on every positions emission. It may use the 15:30 fallback if the calendar has
        // not resolved yet.
        scheduleCountdown(expiryTimeMillis)
    }

    // ═════════════════════════════════════════════════════════════════════════
    // SECTION 7 — Position status mapping
    // ═════════════════════════════════════════════════════════════════════════

    /**
     * Publishes [vms] to [positions].
     */
    private fun setPositions(vms: List<FundsWidgetItemVM>) {
        mutablePositions.value = PositionsState(vms)
    }

    // ═════════════════════════════════════════════════════════════════════════
    // SECTION 8 — P&L calculation
    // ═════════════════════════════════════════════════════════════════════════

    /**
     * Builds per-instrument price, investment and value maps plus the [PAndLTopic] list
     * for [positions] and hands them to [computeTotalPl].
     */
    private fun prepareCalculationInputs(positions: List<Position>) {
        // Per-item price map (keyed by instrument ID) for the P&L engine.
        val tickerPrices = positions.associate { instrument ->
            instrumentDataProvider.toTimestampFromEntry(instrument) to instrument.netInfo.netQuantity
        }
        // associate keeps the last position for a repeated instrument ID, so these maps hold one
        // entry per ID. The topics list below keeps one entry per position.
        val totalInvested = positions.associate { instrument ->
            instrumentDataProvider.toTimestampFromEntry(instrument) to PositionMath.getItemInvestment(instrument)
        }
        val currentValues = positions.associate { instrument ->
            instrumentDataProvider.toTimestampFromEntry(instrument) to PositionMath.getItemValue(instrument)
        }

        val topics = positions.map { instrument ->
            PAndLTopic(
                Topic2(instrumentDataProvider.toTimestampFromEntry(instrument)),
                instrumentDataProvider.toIdFromEntry(instrument),
                instrument.netInfo.netQuantity,
            )
        }
        computeTotalPl(topics, tickerPrices, totalInvested, currentValues)
    }

    /**
     * Publishes the funds data built from the unrealised totals of [plModel] via [setPositions].
     */
    private fun updateFunds(plModel: PnlState) {
        setPositions(
            positionFundsDataTransformer.buildItems(
                plModel.totalRealisedPl,
                plModel.topicUnrealisedPlMapping.values.sum(),
            )
        )
    }

    // ═════════════════════════════════════════════════════════════════════════
    // SECTION 6 — P&L state and countdown scheduling
    // ═════════════════════════════════════════════════════════════════════════

    /** Converts [plModel] into a [ProfitLossVm] via [positionsProfitLossDataTransformer]. */
    private fun toPlUiModel(plModel: PnlState): ProfitLossVm =
        positionsProfitLossDataTransformer.buildTotalProfitLoss(plModel.totalPl)

    /**
     * Updates [mutablePlState] with the freshly-computed P&L and triggers a funds refresh.
     * Called whenever [totalPLCalculator] emits a new result.
     */
    private fun updatePlState(plModel: PnlState) {
        mutablePlState.value = toPlUiModel(plModel)
        // The positions state is rebuilt from the unrealised P&L on every calculator result, not
        // directly from the repository rows.
        updateFunds(plModel)
    }

    /**
     * Decides whether to start or stop the countdown:
     *
     * - If [expiry] is `0`, falls back to today's 15:30 close time.
     * - Subtracts 15 minutes to get the end time, then the configured
     *   [PositionsSettings.getShowAllIntradayThreshold] (in minutes) to get the countdown start.
     * - Starts the timer only when there are positions with a non-zero quantity and the
     *   current time is not after the end time.
     * - In all other cases stops any running timer.
     */
    private fun scheduleCountdown(expiry: Long) {
        val currentMs = Date(serverTime.getServerTimeSync()).time
        // An expiry of 0 means syncExpiryTime has not stored a session end yet. The fallback is
        // 15:30 today, taken from the device clock and default time zone, while currentMs comes
        // from server time.
        val closeTime = if (expiry == 0L) setMarketCloseTime(Calendar.getInstance()).time else expiry
        val endTime = closeTime - TimeUnit.MINUTES.toMillis(15)
        val threshold = positionConfig.getShowAllIntradayThreshold().toLong()
        // The threshold is read as minutes. Example: with a close of 15:30, endTime is 15:15, and
        // a threshold of 30 gives finishTime 14:45 and a window of 1,800,000 ms.
        val finishTime = endTime - TimeUnit.MINUTES.toMillis(threshold)

        // The start condition checks endTime, not finishTime, so the timer is created at any
        // moment up to and including endTime. That includes moments before the window opens.
        // Example: with expiry 0 and a threshold of 30, endTime is 15:15, finishTime is 14:45, and
        // a call at 13:00 still starts the timer.
        if (currentMs <= endTime && hasEligiblePositions) {
            startCountdown(finishTime, TimeUnit.MINUTES.toMillis(threshold))
        } else {
            stopCountdown()
        }
    }

    /** Triggers a fire-and-forget funds refresh from [fundsProvider]. */
    private fun fetchAvailableFunds() {
        // The result is not read here. Whatever the funds call returns or throws stays inside this
        // launched coroutine.
        viewModelScope.launch {
            fundsProvider.fetchFunds(
                arrayOf(BalanceType.AVAILABLE_FUNDS),
                TradingSegment.EQUITY_AND_DERIVATIVES,
            )
        }
    }

    /**
     * Sets [calendar] to 15:30:00.000 (market close time) and returns it as a [Date].
     * Mutates the given [Calendar] instance.
     */
    private fun setMarketCloseTime(calendar: Calendar): Date = calendar.apply {
        set(Calendar.HOUR_OF_DAY, 15)
        set(Calendar.MINUTE, 30)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    // ═════════════════════════════════════════════════════════════════════════
    // SECTION 10 — Exit orders
    // ═════════════════════════════════════════════════════════════════════════

    /**
     * Maps a raw [productType] string to a [ProductType] enum value using
     * the companion [ProductType.from] factory.
     */
    private fun parseOrderType(productType: String): ProductType =
        ProductType.fromValue(productType)

    /**
     * Partitions [openPositionsList] into MIS intraday and COVER/bracket (SL) buckets,
     * then delegates to the appropriate [HandlerFactory] handler for each group.
     *
     * The resulting [PlaceOrdersRequest] contains separate lists for regular and group orders.
     */
    private suspend fun buildExitRequests(openPositionsList: List<Position>): PlaceOrdersRequest {
        // Only MIS, BP_SL and COVER positions get exit requests. Positions of any other product
        // type are left out of both buckets.
        val intradayPositions = openPositionsList.filter {
            parseOrderType(it.positionProductType) == ProductType.MIS
        }
        val coverBpSlPositions = openPositionsList.filter {
            val type = parseOrderType(it.positionProductType)
            type == ProductType.BP_SL || type == ProductType.COVER
        }

        val regularExitRequests = mutableListOf<RegularPositionExitRequest>()
        val groupExitRequests = mutableListOf<GroupPositionExitRequest>()

        // An empty bucket skips its handler. If both buckets are empty, the request carries two
        // empty lists.
        if (intradayPositions.isNotEmpty()) {
            regularExitRequests.addAll(
                exitPositionsRequestCreatorFactory
                    .createHandler(intradayPositions.first().positionProductType)
                    .handle(intradayPositions) as List<RegularPositionExitRequest>
            )
        }

        if (coverBpSlPositions.isNotEmpty()) {
            groupExitRequests.addAll(
                exitPositionsRequestCreatorFactory
                    .createHandler(coverBpSlPositions.first().positionProductType)
                    .handle(coverBpSlPositions) as List<GroupPositionExitRequest>
            )
        }

        return PlaceOrdersRequest(regularExitRequests, groupExitRequests)
    }

    /** Handles a failed exit order placement. */
    private fun onExitFailure(error: ErrorResponse?) {
    }

    /** Handles a successful exit order placement. */
    private fun onExitSuccess(result: OrderResultList?) {
    }

    /** Forwards the exit-order [result] to the appropriate callback. */
    private fun dispatchExitResult(result: BaseResponse.Outcome<OrderResultList>) {
        // On success, data is forwarded; otherwise, error is forwarded.
        when (result.isSuccess) {
            true -> onExitSuccess(result.data)
            else -> onExitFailure(result.error)
        }
    }
}
