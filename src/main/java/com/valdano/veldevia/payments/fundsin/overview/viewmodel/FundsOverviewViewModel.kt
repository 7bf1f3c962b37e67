/*
 * Loads fund balances for one trading segment and exposes them to the UI as read-only state flows,
 * plus click-tracking helpers for analytics. On construction the init block starts a load,
 * notifies the toggle callback and logs the screen open. refreshFunds publishes a loading state,
 * runs the repository request, and then either passes the data to processFundsResponse or
 * publishes an error state and logs the failure. processFundsResponse filters, maps and formats
 * the balances into summaryItems and the headline flows, and withTransactions later reads that
 * cached list.
 */
package com.valdano.veldevia.payments.fundsin.overview.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.banking.TradingSegment
import app.callback.ToggleCallback
import app.transaction.display.BalanceMapper
import app.transaction.display.TransactionFormatter
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.payments.R
import com.valdano.veldevia.payments.config.PaymentConfig
import funds.analytics2.FundsAnalytics
import fundsin.balance.model.BalanceInfoData
import fundsin.balance.model.BalanceInfoDataList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.runBlocking
import funds.AmountDetail
import funds.BalanceType
import network.executor.ExtendedRequestExecutor
import resources.ResourceProvider
import session.SessionHelper
import app.killswitch.ui.model.OrderListUiState

public class FundsOverviewViewModel(
    stateHandle: SavedStateHandle,
    private val paymentConfig: PaymentConfig,
    private val _resourceProvider: ResourceProvider,
    private val sessionHelper: SessionHelper,
    private val analyticsLogger: FundsAnalytics,
    private val transactionManager: ToggleCallback,
    private val paymentsRepository: ExtendedRequestExecutor,
    private val paymentAnalyticsLogger: FundsAnalytics
) : BaseViewModel() {

    /**
     * The Boolean says whether the current load was a user refresh and the second value is the UI
     * state; it starts as a non-refresh load with a default loading state.
     */
    private val _loadingFlow = MutableStateFlow<Pair<Boolean, OrderListUiState>>(Pair(false, OrderListUiState.LoadingState()))
    public val loadingFlow: StateFlow<Pair<Boolean, OrderListUiState>> = _loadingFlow.asStateFlow()

    private val _availableFundsFlow = MutableStateFlow<Long>(0L)
    public val availableFundsFlow: StateFlow<Long> = _availableFundsFlow.asStateFlow()

    private val _yetToReceiveFlow = MutableStateFlow<Long>(0L)
    public val yetToReceiveFlow: StateFlow<Long> = _yetToReceiveFlow.asStateFlow()

    private val _yetToPayFlow = MutableStateFlow<Long>(0L)
    public val yetToPayFlow: StateFlow<Long> = _yetToPayFlow.asStateFlow()

    private val _settledBalanceFlow = MutableStateFlow<Long>(0L)
    public val settledBalanceFlow: StateFlow<Long> = _settledBalanceFlow.asStateFlow()

    private val _transactionsFlow = MutableStateFlow<List<BalanceInfoData>>(emptyList())
    public val transactionsFlow: StateFlow<List<BalanceInfoData>> = _transactionsFlow.asStateFlow()

    /**
     * Holds the construction time until a successful response replaces it with the response's
     * requestedOn.
     */
    private val _lastRefreshedAtFlow = MutableStateFlow<Long>(System.currentTimeMillis())
    public val lastRefreshedAtFlow: StateFlow<Long> = _lastRefreshedAtFlow.asStateFlow()

    /**
     * A missing "brokingSegment" entry in saved state falls back to EQUITY_AND_DERIVATIVES.
     */
    private val brokingSegment = stateHandle.get<String>("brokingSegment")
        ?.let { TradingSegment.fromSegment(it) } ?: TradingSegment.EQUITY_AND_DERIVATIVES

    /**
     * Mapped balances from the last successful response; it stays empty until one arrives and is
     * replaced as a whole on each success.
     */
    private var summaryItems: List<BalanceInfoData> = emptyList()

    /**
     * isRefresh is copied into every state pair this call publishes, so the UI can tell a refresh
     * from the initial load made by init with the default false.
     */
    public fun refreshFunds(isRefresh: Boolean = false): Job = launchInLifecycle {
        _loadingFlow.value = Pair(isRefresh, OrderListUiState.LoadingState(_resourceProvider.getString(R.string.txn_loading)))
        // Requests every BalanceType value; unwanted types are filtered later in
        // processFundsResponse.
        val response = paymentsRepository.execute(brokingSegment, BalanceType.values())

        response.data?.let {
            // The success state is published before processFundsResponse updates the figures and
            // lists.
            _loadingFlow.value = Pair(isRefresh, OrderListUiState.SuccessState())
            processFundsResponse(it.requestedOn, it.balances)
        } ?: run {
            val error = response.error
            val errorMessages = paymentConfig.getPaymentsErrorCodes()
            // error can be null here, so a null code is passed to buildError; only the subTitle of
            // its result is shown to the user.
            val msg = buildError(error?.code, null, errorMessages)
                .subTitle
            _loadingFlow.value = Pair(isRefresh, OrderListUiState.ErrorState(msg))
            analyticsLogger.trackFundBalanceFailed(errorCode = error?.code, errorMessage = error?.message)
        }

        // This runs after both branches, so the settled balance is set to the configured default
        // amount whether the request succeeded or failed.
        _settledBalanceFlow.value = paymentConfig.getDefaultAddMoneyAmount()
    }

    /**
     * Gives the caller summaryItems without the three headline types; if no load has succeeded
     * yet, the block receives an empty list.
     */
    public fun withTransactions(block: (BalanceInfoDataList) -> Unit) {
        val items = summaryItems.filter {
            it.balanceType !in listOf(
                BalanceType.AVAILABLE_FUNDS,
                BalanceType.YET_TO_RECEIVE,
                BalanceType.YET_TO_PAY
            )
        }
        launchInLifecycle { block(BalanceInfoDataList(items)) }
    }

    /**
     * runBlocking holds the calling thread until the session checks finish, and hasValidSession is
     * only consulted when a user id exists.
     */
    public fun isSessionActive(): Boolean = runBlocking {
        val userIdExists = sessionHelper.hasUserId()
        if (!userIdExists) {
            false
        } else {
            sessionHelper.hasValidSession()
        }
    }

    public fun trackAvailableFundsClicked() {
        // availableFunds is whatever the flow holds now, which is 0 before the first successful
        // load.
        analyticsLogger.log("PORTFOLIO_FUNDS_DETAILS_CLICKED", {
            put("cta", "AVAILABLE_FUNDS")
            put("availableFunds", _availableFundsFlow.value)
        })
    }

    public fun trackDepositHistoryClicked() {
        analyticsLogger.log("PORTFOLIO_FUNDS_CTA_CLICKED", {
            put("cta", "DEPOSIT_HISTORY")
            put("availableFunds", _availableFundsFlow.value)
        })
    }

    public fun trackYetToPayClicked() {
        analyticsLogger.log("PORTFOLIO_FUNDS_DETAILS_CLICKED", {
            put("cta", "YET_TO_PAY")
            put("availableFunds", _availableFundsFlow.value)
        })
    }

    /**
     * Unlike the other click events, this one sends only the cta and no availableFunds value.
     */
    public fun trackYetToReceiveClicked() {
        analyticsLogger.log("PORTFOLIO_FUNDS_DETAILS_CLICKED", {
            put("cta", "YET_TO_RECEIVE")
        })
    }

    public fun onHelpClicked() {
        analyticsLogger.log("PORTFOLIO_FUNDS_CTA_CLICKED", {
            put("cta", "HELP")
            put("availableFunds", _availableFundsFlow.value)
        })
    }

    public fun trackWithdrawHistoryClicked() {
        analyticsLogger.log("PORTFOLIO_FUNDS_CTA_CLICKED", {
            put("cta", "WITHDRAW_HISTORY")
            put("availableFunds", _availableFundsFlow.value)
        })
    }

    /**
     * Entries of these types are dropped before any figure or list item is built from the
     * response.
     */
    private fun excludedBalanceTypes(): Set<BalanceType> =
        setOf(BalanceType.SPAN_MARGIN, BalanceType.EXPOSURE_MARGIN)

    private fun trackScreenOpen() {
        paymentAnalyticsLogger.trackPortfolioSectionLoaded()
    }

    private fun processFundsResponse(requestedOn: Long, balanceList: List<AmountDetail>) {
        val finalBalanceList = balanceList.filter { it.balanceType !in excludedBalanceTypes() }

        // A balance type absent from the response counts as 0; for example, a response without
        // YET_TO_PAY sets the yet-to-pay flow to 0.
        val openingBalance: Long =
            finalBalanceList.find { it.balanceType == BalanceType.OPENING_BALANCE }?.amount ?: 0
        val availableFunds: Long =
            finalBalanceList.find { it.balanceType == BalanceType.AVAILABLE_FUNDS }?.amount ?: 0
        val yetToReceive: Long = finalBalanceList.find { it.balanceType == BalanceType.YET_TO_RECEIVE }?.amount ?: 0
        val yetToPay: Long = finalBalanceList.find { it.balanceType == BalanceType.YET_TO_PAY }?.amount ?: 0

        // Entries with a null balanceType, or for which buildBalance returns null, produce no
        // item.
        val balanceInfoList: List<BalanceInfoData> = finalBalanceList.mapNotNull { amountDetail ->
            amountDetail.balanceType?.let {
                BalanceMapper.buildBalance(_resourceProvider, it)?.apply {
                    amount = amountDetail.amount
                    amountText = TransactionFormatter
                        .formatRupee(amount, true)
                    // Positive amounts of any type except available funds and opening balance get
                    // a "+ " prefix; for example, YET_TO_RECEIVE 500 becomes "+ " followed by its
                    // formatted text, while 0 or a negative amount keeps the plain text.
                    if (amount > 0 && it !in listOf(
                            BalanceType.AVAILABLE_FUNDS,
                            BalanceType.OPENING_BALANCE
                        )) {
                        amountText = "+ $amountText"
                    }
                }
            }
        }

        summaryItems = balanceInfoList
        _lastRefreshedAtFlow.value = requestedOn
        this._availableFundsFlow.value = availableFunds
        this._yetToReceiveFlow.value = yetToReceive
        this._yetToPayFlow.value = yetToPay

        // The transactions flow is only rewritten when the two balances differ; with opening 1000
        // and available 1000 it keeps its previous value, which is empty if no earlier response
        // changed it.
        if (openingBalance != availableFunds) {
            _transactionsFlow.value = summaryItems.filter {
                // Zero-amount items are dropped except the opening balance, which stays even at 0.
                if (it.amount == 0L && it.balanceType != BalanceType.OPENING_BALANCE) {
                    return@filter false
                }
                return@filter it.balanceType !in listOf(
                    BalanceType.AVAILABLE_FUNDS,
                    BalanceType.YET_TO_RECEIVE,
                    BalanceType.YET_TO_PAY
                )
            }
        }
    }

    /**************************************************************************************************************
     *                                               Transaction related DATA
     **************************************************************************************************************/

    private fun syncTransactions() {
        // Called once from init, right after the first load has been started.
        transactionManager.onVisibilityChanged(false, true)
    }

    /**************************************************************************************************************
     *                                              Initialization
     **************************************************************************************************************/

    init {
        // The init block sits after every property declaration, so the flows and brokingSegment
        // are initialised before refreshFunds uses them; moving it above them would make these
        // calls touch uninitialised properties.
        refreshFunds()
        syncTransactions()
        trackScreenOpen()
    }
}
