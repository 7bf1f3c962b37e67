/*
 * Runs an add-money screen. It reads the trading segment, the payment service context and a
 * starting amount from saved state, then fetches credit options to build the instrument groups and
 * pick a default instrument. Each change to the amount or the instrument reruns validation, which
 * keeps the range and instrument error states current and moves the selection to an eligible
 * instrument when the current one fails. On submit it maps the instrument to an init URL, calls
 * credit init, and hands the SDK response to a payment flow whose results come back through
 * deeplinkHandler. The state these steps share is serviceContext (which must be assigned first),
 * instrumentRules, paymentInitResult, and isSubmitting, which follows the PROGRESS status.
 */
package com.valdano.veldevia.payments.fundsin.addmoney.viewmodel

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import app.ui.util.launchInLifecycle
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.payments.config.PaymentConfig
import app.addmoney.AddMoneyPageData
import app.upi.broking.BrokingConfigMapper
import app.upi.broking.PaymentInstrumentResolver
import app.callbacks3.IndexedCallback
import app.callbacks3.StringCallback
import app.banking.BankAccount
import app.banking.InstrumentRule
import app.banking.TradingSegment
import app.navigation.route.Route
import app.payment2.PaymentMode
import app.resources3.ResourceIdTable
import app.transaction.display.TransactionFormatter.formatRupee
import app.payments.TransactionState
import app.ui.util.empty
import funds.analytics.AddMoneyAnalytics
import funds.analytics.AddMoneyAnalyticsMeta
import network.executor.ExtendedRequestExecutor
import payment.PaymentService
import payment.OnboardingPayment
import payment.SponsorPayment
import payment.init.PaymentInitResult
import payment.instrument.NewCollectInstrument
import payment.instrument.PaymentInstrument
import payment.instrument.VpaCollectInstrument
import payment.response.PaymentSdkResponse
import payment2.DeeplinkHandler
import payment2.PaymentFlowRouter
import payment2.PaymentResult
import resources.ResourceProvider
import creditoption.CreditOptionResponse
import analytics.AnalyticsTransactionType
import analytics.FundsCategory
import uistate.DiscoveryState
import app.killswitch.ui.model.OrderListUiState
import limit.TransferLimit
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Every piece of screen state sits in a private mutable flow exposed read-only. The injected
 * resolver, mapper and executor evaluate instrument rules, build request bodies and make network
 * calls, and this class puts those calls in order.
 */
class AddMoneyViewModel(
    private val gson: Gson,
    private val paymentConfig: PaymentConfig,
    private val _resourceProvider: ResourceProvider,
    private val instrumentStateHelper: PaymentInstrumentResolver,
    private val requestGenerator: BrokingConfigMapper,
    private val paymentSdkProvider: PaymentFlowRouter,
    private val repository: ExtendedRequestExecutor,
    private val savedStateHandle: SavedStateHandle,
    private val analytics: AddMoneyAnalytics
) : BaseViewModel() {

    /**
     * Starts as loading and becomes Success or Error once loadDetails finishes the credit-option
     * fetch.
     */
    private val _orderList = MutableStateFlow<OrderListUiState>(OrderListUiState.LoadingState())
    val orderListState = _orderList.asStateFlow()
    private val _discoveryState = MutableStateFlow(DiscoveryState.IDLE)
    val discoveryStateFlow = _discoveryState.asStateFlow()

    /**
     * -1 means no amount has been entered yet. validateAmountRange treats it as neutral: it sets
     * Loading and returns true.
     */
    private val _amount = MutableStateFlow(-1L)
    val amountState = _amount.asStateFlow()
    /**
     * Holds the amount suggestions read from config. It is filled only after credit options load
     * successfully.
     */
    private val _instruments = MutableStateFlow(emptyList<Long>())
    val instrumentsState = _instruments.asStateFlow()

    private val _uiState = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)
    val uiStateFlow = _uiState.asSharedFlow()

    private val _errorMessage = MutableStateFlow<ChimeraErrorCodeVM?>(null)
    val errorMessageFlow = _errorMessage.asSharedFlow()

    /**
     * Emitted at the end of applyCreditOptions, after the default instrument has been chosen.
     */
    private val _instrumentGroups = MutableStateFlow<List<InstrumentRule>>(emptyList())

    val instrumentGroupsState = _instrumentGroups.asStateFlow()
    private val _selectedInstrument = MutableStateFlow<PaymentInstrument?>(null)
    val selectedInstrumentState = _selectedInstrument.asStateFlow()
    /**
     * Holds what resolveInstrumentDuration returns for the selected instrument and the amount at
     * the time of selection.
     */
    private val _instrumentMessage = MutableStateFlow<Long?>(null)
    val instrumentMessageState = _instrumentMessage.asStateFlow()
    private val _amountRangeError = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)
    val amountRangeErrorState = _amountRangeError.asStateFlow()
    private val _amountValidation = MutableStateFlow<OrderListUiState>(OrderListUiState.Loading)
    val amountValidationState = _amountValidation.asStateFlow()
    private val _sectionList = MutableStateFlow<List<BankAccount>>(emptyList())
    val sectionsState = _sectionList.asStateFlow()
    /**
     * Non-null while the screen should launch the intent the payment flow asked for. It is cleared
     * once the result is handed back, so the intent is not launched a second time.
     */
    private val _intentResult = MutableStateFlow<Any?>(null)
    val intentResultState = _intentResult.asStateFlow()
    /**
     * Same role as _intentResult, for deeplinks.
     */
    private val _deeplinkResult = MutableStateFlow<Any?>(null)
    val deeplinkResultState = _deeplinkResult.asStateFlow()
    private val _isLoading = MutableStateFlow(false)
    val isLoadingState = _isLoading.asStateFlow()

    private val _navigateRoute = MutableStateFlow<String?>(null)
    val navigateRouteState = _navigateRoute.asStateFlow()
    /**
     * Set to a global transaction id when a non-collect payment completes, and reset by
     * clearQueryText.
     */
    private val _queryText = MutableStateFlow(String.empty())
    val queryTextState = _queryText.asStateFlow()
    /**
     * Carries (true, amount) when a collect payment is waiting for its status, and (false, null)
     * when a refresh is requested. With no replay, an emission made while nothing is collecting is
     * lost.
     */
    private val _events = MutableSharedFlow<Pair<Boolean, Long?>>()
    val eventsFlow = _events.asSharedFlow()

    /**
     * Stays at 1..Long.MAX_VALUE until updateOverallRange replaces it with the range computed from
     * the loaded groups.
     */
    private var transferLimit: TransferLimit = defaultAmountRange()
    private var tradingSegment: TradingSegment = TradingSegment.EQUITY_AND_DERIVATIVES
    /**
     * Maps each loaded instrument to the group it came from. Lookups depend on PaymentInstrument
     * equality, and an instrument listed in two groups keeps the later group.
     */
    private val instrumentRules = HashMap<PaymentInstrument, InstrumentRule>()
    /**
     * Any read before loadInitialData assigns this property throws
     * UninitializedPropertyAccessException, so getPageData, updateNavigationRoute and submission
     * all rely on that order.
     */
    private lateinit var serviceContext: PaymentService

    /**
     * setStatus keeps this true only while the status is PROGRESS. onSubmitClicked returns early
     * while it is set, which blocks a second submit.
     */
    private val isSubmitting = AtomicBoolean(false)

    private var creditOptions: CreditOptionResponse? = null

    /**
     * Set from the init result when the SDK reports success, or from outside through
     * setGlobalTransactionId.
     */
    var currentGlobalTransactionId: String? = null
        private set

    /**
     * Saved by handlePaymentInit so the SDK success callback, which receives only the SDK result,
     * can still reach the global transaction id.
     */
    private var paymentInitResult: PaymentInitResult? = null

    init {
        loadInitialData()
    }

    /**
     * Receives the payment flow's callbacks. It maps each PaymentResult to a DiscoveryState and
     * republishes requested intents and deeplinks so the screen can launch them.
     */
    private val deeplinkHandler = object : DeeplinkHandler() {
        override fun handle(paymentSdkState: PaymentResult, instrumentMode: PaymentMode) {
            when (paymentSdkState) {
                is PaymentResult.Empty -> {
                    // An Empty result keeps the status at PROGRESS, so isSubmitting stays set and
                    // further submits are ignored.
                    setStatus(DiscoveryState.PROGRESS)
                }

                is PaymentResult.Success -> {
                    // The result value is cast to Long. A value of any other type passes null as
                    // the amount, which a collect event then carries.
                    handleSelectedInstrument(
                        _selectedInstrument.value,
                        paymentInitResult,
                        paymentSdkState.value as? Long
                    )
                    setStatus(DiscoveryState.SUCCESS)
                }

                is PaymentResult.Failure -> {
                    handleSdkFailure(instrumentMode, paymentSdkState)
                    setStatus(DiscoveryState.ERROR)
                }
            }
        }

        override fun openIntent(intent: Intent, resultCallback: IndexedCallback) {
            // Calls super first, then publishes the intent. The screen launches it and reports
            // back through onIntentResult.
            super.openIntent(intent, resultCallback)
            _intentResult.update { intent }
        }

        override fun openDeeplink(deeplink: String, resultCallback: StringCallback) {
            // The screen opens the published deeplink and returns the result through
            // onDeeplinkResult.
            super.openDeeplink(deeplink, resultCallback)
            _deeplinkResult.update { deeplink }
        }
    }


    /**
     * Reads "brokingSegment" from saved state and uses EQUITY_AND_DERIVATIVES when the key is
     * absent.
     */
    private fun resolveSegment(): TradingSegment =
        savedStateHandle.get<String>("brokingSegment")
            ?.let { TradingSegment.fromSegment(it) }
            ?: TradingSegment.EQUITY_AND_DERIVATIVES

    private fun defaultAmountRange() = TransferLimit(MIN_AMOUNT, MAX_AMOUNT)

    // The amount carried by the service context wins over the one passed in the saved state.
    private fun resolveAmount(serviceContext: PaymentService, savedStateHandle: SavedStateHandle): Long {
        // For example, a context amount of 500 with a saved "200" gives 500. A context amount that
        // is null or 0 with a saved "200" gives 200. With neither, the result is 0.
        val rawAmount = serviceContext.amount ?: 0L
        val defaultAmount = savedStateHandle.get<String>("amount")?.toLong() ?: 0L
        return if (rawAmount > 0L) rawAmount else defaultAmount
    }

    fun loadInitialData(): Job = launchInLifecycle {
        // serviceContext is lateinit, so it must be assigned before loadDetails and
        // updateAnalyticsMeta read it. The SponsorPayment fallback is built after resolveSegment
        // runs, so it gets the requested segment.
        tradingSegment = resolveSegment()
        serviceContext = resolveServiceContext(savedStateHandle)
        val amount = resolveAmount(serviceContext, savedStateHandle)
        // With 0, setAmount is skipped, so _amount stays -1 and range validation stays neutral.
        if (amount > 0L) setAmount(amount)
        loadDetails()
        updateAnalyticsMeta(savedStateHandle)
    }

    private suspend fun loadDetails() {
        // Shows a loading message while the credit-option request runs.
        _orderList.value = OrderListUiState.LoadingState(
            _resourceProvider.getString(ResourceIdTable.loadingMessage)
        )

        // The request body depends on tradingSegment, which loadInitialData has already resolved.
        val body = requestGenerator.buildBrokingMap(tradingSegment)
        val result = repository.getCreditOptionResponse(body, serviceContext)

        val data = result.data
        if (data != null) {
            // Applied before the Success state, so the sections, groups and selection are already
            // filled when the list turns successful.
            applyCreditOptions(data)
            _orderList.value = OrderListUiState.SuccessState()
            analytics.logPaymentOptionSuccess()
        } else {
            val responseError = result.error
            // Maps the response error against the configured payment error codes. Its subTitle
            // becomes the inline message.
            val error = errorFromResponse(responseError, paymentConfig.getPaymentsErrorCodes())
            _orderList.value = OrderListUiState.ErrorState(error.subTitle)
            analytics.logPaymentOptionFailed(responseError?.code, responseError?.message)
        }
    }

    private suspend fun loadInstruments() {
        _instruments.value = paymentConfig.getAmountSuggestions()
    }

    /**
     * Deserializes the saved JSON with Gson. A null or empty string, or a null parse result, falls
     * back to a SponsorPayment.
     */
    private fun resolveServiceContext(savedStateHandle: SavedStateHandle): PaymentService {
        val json = savedStateHandle.get<String>("paymentServiceContext")
        return (if (!json.isNullOrEmpty()) {
            gson.fromJson(json, PaymentService::class.java)
        } else {
            null
        }) ?: SponsorPayment(tradingSegment, null)
    }

    private suspend fun applyCreditOptions(response: CreditOptionResponse) {
        creditOptions = response
        // Must be set before registerInstruments, which copies this list into each
        // NewCollectInstrument.
        _sectionList.value = response.accountDetails.orEmpty()

        applyUpiIntents(response.instrumentGroups)
        registerInstruments(response.instrumentGroups)
        // Runs after registerInstruments because selectInstrument looks up the instrument's group
        // in instrumentRules.
        selectDefaultInstrument(response.instrumentGroups)
        updateOverallRange(response.instrumentGroups)
        // Amount suggestions are loaded only on this successful path.
        loadInstruments()
        _instrumentGroups.emit(response.instrumentGroups)
        analytics.logPageLoaded(_selectedInstrument.value)
    }

    private fun applyUpiIntents(groups: List<InstrumentRule>) {
        instrumentStateHelper.applyUpiIntents(groups)
    }

    /**
     * Visits every instrument of every group, in order, and records its group in instrumentRules.
     */
    private fun registerInstruments(groups: List<InstrumentRule>) {
        for (group in groups) {
            for (instrument in group.instruments) {
                if (instrument is NewCollectInstrument) {
                    instrument.accountDetails = _sectionList.value
                }
                instrumentRules[instrument] = group
            }
        }
    }

    private fun updateOverallRange(groups: List<InstrumentRule>) {
        transferLimit = instrumentStateHelper.computeOverallRange(groups)
    }

    private fun selectDefaultInstrument(groups: List<InstrumentRule>) {
        // When no fallback is found, nothing is selected, and validateInstrument keeps failing
        // until the user picks an instrument.
        val default = instrumentStateHelper.findFallbackInstrument(groups)
        default?.let {
            it.setSelected(true)
            selectInstrument(it)
        }
    }

    /**
     * Pass log as true only for user-driven amount changes. loadInitialData uses the default
     * false, so the preset amount is not logged as a selection.
     */
    fun setAmount(longValue: Long, log: Boolean = false) {
        _amount.value = longValue
        validateAll()
        if (log) {
            analytics.logAmountSelected(longValue)
        }
    }

    private fun validateAll() {
        // The range check always runs. If the selected instrument fails, another one is chosen,
        // and selectInstrument then runs validation again.
        validateAmountRange()
        if (!validateInstrument()) {
            selectEligibleInstrument()
        }
    }

    /**
     * Walks the groups in order and selects the first instrument for which isInstrumentUnavailable
     * returns true, then stops. If nothing matches, the selection stays as it is.
     */
    private fun selectEligibleInstrument() {
        val amountValue = _amount.value
        _instrumentGroups.value.forEach { group ->
            val eligible = group.instruments.firstOrNull {
                instrumentStateHelper.isInstrumentUnavailable(it, group, amountValue)
            }
            if (eligible != null) {
                selectInstrument(eligible)
                return
            }
        }
    }


    private fun setStatus(status: DiscoveryState) {
        _discoveryState.value = status
        // Only PROGRESS marks a submission as in flight. SUCCESS, ERROR and IDLE all allow a new
        // submit.
        isSubmitting.set(status == DiscoveryState.PROGRESS)
    }


    /**
     * Logs a change only when a different instrument was selected before. The previous flag is
     * cleared before the new one is set, so selecting the same instance again leaves it selected.
     */
    fun selectInstrument(paymentInstrument: PaymentInstrument) {
        val previous = _selectedInstrument.value
        if (previous != null && previous != paymentInstrument) {
            analytics.logInstrumentChanged(previous, paymentInstrument)
        }
        previous?.setSelected(false)
        paymentInstrument.setSelected(true)
        _selectedInstrument.value = paymentInstrument
        // The group may be null for an instrument that was never registered. Validation then fails
        // for that instrument.
        val group = instrumentRules[paymentInstrument]
        updateInstrumentMessage(paymentInstrument, group)
        validateAll()
    }

    fun clearQueryText() {
        _queryText.update { String.empty() }
    }

    /**
     * Example with the default range 1..Long.MAX_VALUE: an amount of 0 gives an ErrorState holding
     * the formatted min and max, while 500 gives Success. Once groups load, the bounds come from
     * computeOverallRange instead.
     */
    private fun validateAmountRange(): Boolean {
        val enteredAmount = _amount.value
        if (enteredAmount == -1L) {
            _amountRangeError.value = OrderListUiState.Loading
            return true
        }

        val valid =
            enteredAmount >= transferLimit.minAmount && enteredAmount <= transferLimit.maxAmount

        if (!valid) {
            val min = formatRupee(transferLimit.minAmount, true)
            val max = formatRupee(transferLimit.maxAmount, true)
            _amountRangeError.value =
                OrderListUiState.ErrorState(
                    _resourceProvider.getString(ResourceIdTable.amountRangeError, min, max)
                )
        } else {
            _amountRangeError.value = OrderListUiState.SuccessState()
        }
        return valid
    }

    /**
     * The result is true only if an instrument is selected, it has a registered group, the first
     * value of validateInstrumentRange is false, and isInstrumentUnavailable returns true. The
     * error text comes from the second value of validateInstrumentRange.
     */
    private fun validateInstrument(): Boolean {
        var message = String.empty()
        val paymentInstrument = _selectedInstrument.value
        val group = paymentInstrument?.let { instrumentRules[it] }

        var valid = false
        if (paymentInstrument != null && group != null) {
            val amountValue = _amount.value
            val instrumentValidation = instrumentStateHelper.validateInstrumentRange(
                amountValue,
                group,
                paymentInstrument
            )
            valid = !instrumentValidation.first &&
                    instrumentStateHelper.isInstrumentUnavailable(
                        paymentInstrument,
                        group,
                        amountValue
                    )
            message = instrumentValidation.second
        }

        _amountValidation.value =
            if (valid) OrderListUiState.SuccessState() else OrderListUiState.ErrorState(message)

        return valid
    }

    private fun isInputValid(): Boolean {
        // Both checks run without short-circuiting, so both error states update. An instrument
        // failure also requests a refresh.
        val amountValid = validateAmountRange()
        val instrumentValid = validateInstrument()
        if (!instrumentValid) requestRefresh()
        return amountValid && instrumentValid
    }

    private fun updateInstrumentMessage(
        paymentInstrument: PaymentInstrument,
        group: InstrumentRule?
    ) {
        _instrumentMessage.value = instrumentStateHelper.resolveInstrumentDuration(
            _amount.value, group, paymentInstrument
        )
    }

    /**
     * The source falls back to "PORTFOLIO_TAB" when saved state does not provide one.
     */
    private fun updateAnalyticsMeta(savedStateHandle: SavedStateHandle) {
        val addMoneyAnalyticsMeta = AddMoneyAnalyticsMeta(
            serviceContext.serviceType,
            savedStateHandle.get<String>("source") ?: "PORTFOLIO_TAB"
        )
        analytics.setMeta(addMoneyAnalyticsMeta)
    }


    /**
     * Clears the previous inline error and error sheet before validating, so stale messages never
     * outlive a new attempt.
     */
    fun onSubmitClicked() {
        if (isSubmitting.get()) return
        _uiState.value = OrderListUiState.Loading
        _errorMessage.value = null
        if (isInputValid()) {
            // Status is set to PROGRESS before the coroutine starts, so a quick second tap is
            // already rejected.
            setStatus(DiscoveryState.PROGRESS)
            launchInLifecycle {
                // The !! holds at this point because isInputValid returned true, which requires
                // validateInstrument to have seen a non-null selection.
                val instrument = _selectedInstrument.value!!
                analytics.logAddMoneyClicked(instrument, _amount.value)
                // On success the callback sets SUCCESS before the SDK runs, which clears
                // isSubmitting. Later SDK callbacks then change the status again.
                submitPayment(_amount.value, instrument) { success ->
                    setStatus(if (success) DiscoveryState.SUCCESS else DiscoveryState.ERROR)
                }
            }
        }
    }

    private suspend fun submitPayment(
        finalAmount: Long,
        selectedInstrument: PaymentInstrument,
        onCompletion: (Boolean) -> Unit
    ) {
        val initPaymentUrl =
            requestGenerator.mapInstrument(finalAmount, selectedInstrument)
        // A null URL means the instrument could not be mapped. The attempt fails with a generic
        // error built from a null response.
        if (initPaymentUrl == null) {
            onCompletion(false)
            val error = errorFromResponse(null, paymentConfig.getPaymentsErrorCodes())
            handleError(error)
            return
        }
        // The context amount is updated before creditInit, so the request carries the submitted
        // amount.
        serviceContext.setAmount(finalAmount)

        val body = requestGenerator.buildBrokingMap(tradingSegment)

        val outcome = repository.creditInit(
            initPaymentUrl,
            body,
            serviceContext
        )
        val data = outcome.data
        if (data != null) {
            onCompletion(true)
            // Runs the SDK hand-off in its own coroutine, and success is logged without waiting
            // for it.
            startPaymentInit(selectedInstrument, data)
            analytics.logPaymentInitSuccess(selectedInstrument, finalAmount)
        } else {
            onCompletion(false)
            val responseError = outcome.error
            val error = errorFromResponse(responseError, paymentConfig.getPaymentsErrorCodes())
            handleError(error)
            analytics.logPaymentInitFailed(
                selectedInstrument,
                finalAmount,
                responseError?.code,
                responseError?.message
            )
        }
    }

    private fun startPaymentInit(
        paymentInstrument: PaymentInstrument,
        result: PaymentInitResult
    ): Job = launchInLifecycle {
        handlePaymentInit(
            paymentInstrument,
            result
        )
    }

    // Errors with a primary action go to the error sheet, the rest show as an inline message.
    private fun handleError(error: ChimeraErrorCodeVM) {
        if (!error.primaryCta.isNullOrEmpty()) {
            _errorMessage.value = error
        } else {
            _uiState.value = OrderListUiState.ErrorState(error.subTitle)
        }
    }

    private suspend fun handlePaymentInit(
        instrument: PaymentInstrument,
        result: PaymentInitResult
    ) {
        // Must be stored before the SDK starts, because deeplinkHandler reads it when success
        // arrives.
        paymentInitResult = result
        handlePaymentSdk(instrument, result.paymentInitResponse.paymentSdkResponse)
    }

    private suspend fun handlePaymentSdk(
        instrument: PaymentInstrument,
        paymentSdkResponse: PaymentSdkResponse
    ) {
        // resolve may return null. In that case no SDK is launched, but the pay-page analytics
        // still log.
        paymentSdkProvider.resolve(paymentSdkResponse.sdk)?.run {
            // The callback is attached before execution so every SDK result reaches
            // deeplinkHandler.
            attachCallback(deeplinkHandler)
            executeWithPayment(instrument, paymentSdkResponse)
        }
        analytics.logPayPageLoaded(instrument, paymentSdkResponse, _amount.value)
    }

    private fun handleSdkFailure(
        instrumentMode: PaymentMode?,
        failure: PaymentResult.Failure
    ) {
        // A failure without a message shows defaultErrorMessage() instead.
        _uiState.value = OrderListUiState.ErrorState(failure.message ?: defaultErrorMessage())
        analytics.logSdkPaymentFailed(instrumentMode, failure.message)
    }

    private fun handleSelectedInstrument(
        selectedInstrument: PaymentInstrument?,
        paymentInitResult: PaymentInitResult?,
        amount: Long?
    ): Job = launchInLifecycle {
        this@AddMoneyViewModel.currentGlobalTransactionId =
            paymentInitResult?.globalTransactionId

        if (selectedInstrument == null || paymentInitResult == null) {
            // A missing selection or a missing init result is treated as an SDK failure with no
            // message.
            handleSdkFailure(selectedInstrument?.instrumentMode, PaymentResult.Failure(null))
        } else {
            // Collect requests complete outside the app, so the screen waits for their status.
            if (selectedInstrument is VpaCollectInstrument || selectedInstrument is NewCollectInstrument) {
                // Tells the screen to wait for a collect payment, passing the amount that came
                // from the SDK result.
                _events.emit(true to amount)
            } else {
                // Non-collect payments go straight to tracking their global transaction id.
                trackTransaction(paymentInitResult.globalTransactionId)
            }
            analytics.logSdkPaymentCompleted(selectedInstrument.instrumentMode)
        }
    }

    /**
     * Publishes the id through queryText and logs the processing page. It expects an instrument to
     * be selected.
     */
    private fun trackTransaction(transactionId: String) {
        _queryText.update { transactionId }
        analytics.logPayProcessingPageLoaded(
            _selectedInstrument.value!!,
            transactionId,
            _amount.value
        )
    }

    fun onTransactionResult(transactionId: String, transactionState: TransactionState) {
        // Tracks the given id the same way a completed non-collect payment is tracked.
        trackTransaction(transactionId)
    }

    fun onDeeplinkResult(result: String) {
        // Forwards the result to the handler's stored callback, if one exists, then clears the
        // deeplink so it is not opened again. The result is logged with a result code of -1.
        deeplinkHandler.deeplinkResultCallback?.accept(result)
        _deeplinkResult.value = null
        analytics.logSdkIntentResult(-1, result)
    }

    fun onIntentResult(resultCode: Int, data: Intent?) {
        // Forwards the result code and data to the handler's stored callback, then clears the
        // pending intent.
        deeplinkHandler.intentResultCallback?.accept(resultCode, data)
        _intentResult.value = null
        analytics.logSdkIntentResult(resultCode, data?.dataString)
    }

    fun clearDeeplink() {
        _deeplinkResult.value = null
    }

    fun clearError() {
        _errorMessage.value = null
    }

    fun updateNavigationRoute() {
        // Onboarding payments open the onboarding FAQ category, and every other context opens the
        // add-funds one.
        val route = if (serviceContext is OnboardingPayment) {
            Route.HelpRoute.FaqRoute.withCategory(
                AnalyticsTransactionType.AOC.value,
                FundsCategory.ONBOARDING.value
            )
        } else {
            Route.HelpRoute.FaqRoute.withCategory(
                AnalyticsTransactionType.ADD_FUNDS.value,
                FundsCategory.FUNDS_IN.value
            )
        }
        _navigateRoute.value = route
    }

    /**
     * Onboarding payments get the onboarding title and button text. Every other context uses
     * addMoneyTitle for both strings.
     */
    fun getPageData(): AddMoneyPageData =
        serviceContext.let { payment ->
            if (payment is OnboardingPayment) {
                AddMoneyPageData(
                    payment,
                    _resourceProvider.getString(ResourceIdTable.onboardingTitle),
                    _resourceProvider.getString(ResourceIdTable.onboardingButtonText)
                )
            } else {
                AddMoneyPageData(
                    payment,
                    _resourceProvider.getString(ResourceIdTable.addMoneyTitle),
                    _resourceProvider.getString(ResourceIdTable.addMoneyTitle)
                )
            }
        }

    fun setGlobalTransactionId(globalTransactionId: String?) {
        this.currentGlobalTransactionId = globalTransactionId
    }

    fun onBackClicked() {
        analytics.logBackClicked()
    }

    /**
     * Shows loading and emits (false, null) so the screen can refresh. isInputValid calls this
     * whenever the instrument check fails.
     */
    fun requestRefresh(): Job = launchInLifecycle {
        _isLoading.value = true
        _events.emit(false to null)
        analytics.logInstrumentClicked(_selectedInstrument.value)
    }

    /**
     * Returns the status to IDLE, which also clears isSubmitting, and drops all pending intent,
     * deeplink, error and navigation state. The amount, the selection and the loaded groups are
     * kept.
     */
    override fun reset() {
        setStatus(DiscoveryState.IDLE)
        _deeplinkResult.value = null
        _intentResult.value = null
        _uiState.value = OrderListUiState.Loading
        _errorMessage.value = null
        _isLoading.value = false
        _navigateRoute.value = null
    }


    companion object {
        /**
         * Together these bounds make the default range require only a positive amount until groups
         * load.
         */
        private const val MIN_AMOUNT = 1L
        private const val MAX_AMOUNT = Long.MAX_VALUE
    }


}
