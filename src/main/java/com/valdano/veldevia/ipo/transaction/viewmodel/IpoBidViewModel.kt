/*
 * Drives an IPO bid form for one issue, identified by the saved ppRefId, in either an apply or a
 * modify flow chosen by the saved flowType. Issue details, the current bid set and the category
 * catalogue arrive as IpoRepository flows. Each combined emission stores them in the order
 * details, category, bids, and republishes the header, the category text and the bid rows. A
 * second collector turns the latest bid set plus the submit flag into the amount panel. User edits
 * are checked by BidManager2 and written back to the repository, so they reach the screen only
 * through that same bid flow.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.ape.pipeline.ListProcessor
import app.bidding.calc.LongListReducer
import app.ipo.bidding.BidManager2
import app.ipo.details.BidSummaryMapper
import app.ipo.details.ClientCategoryCode
import app.ipo.details.PriceType
import app.ipo.details.ResIds
import app.ipo.details.parseListingType
import app.ipo.details.parseStatus
import app.ipo.details2.DetailsLoader as ObriMexSyncManager
import com.valdano.veldevia.core.network.response.ErrorResponse
import app.ipo.error.IpoErrorCode
import app.ipo.error.IpoErrorMessages
import app.ipo.model.Application2
import app.ipo.model.DetailsData
import app.ipo2.BidApplicationRequest
import app.navigation.route.Route
import snackbar.SnackBarMessage
import app.ui.util.empty
import app.ui.util.launchInLifecycle
import app.ui.util.launchInLifecycleScope
import ape.atoms.snackbar.ResultStatus
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import hurdle.types.BidFlowType
import hurdle.types.HurdleTypes
import ipo.analytics.IpoAnalyticsTracker
import ipo.bid.CategoryData
import ipo.bid.IpoBidDetailsItemResponse
import ipo.bid.update.BidUpdate
import ipo.bid.update.CategoryChangeNeededUpdate
import ipo.bid.update.DowngradeNotAllowedUpdate
import ipo.bidding.BidDataTransformer
import ipo.local.IpoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

/**
 * ViewModel for the IPO bidding (apply/modify) screen.
 */
class IpoBidViewModel(
    private val bidsManager: BidManager2,
    private val bidPriceCalculator: LongListReducer,
    private val dataTransformer: BidDataTransformer,
    private val ipoRepository: IpoRepository,
    private val bidsRequestCreator: BidSummaryMapper,
    private val orderBookIpoDbManager: ListProcessor,
    private val obriMexSyncManager: ObriMexSyncManager,
    private val errorCodeMessageProvider: IpoErrorMessages,
    private val context: Context,
    private val ipoAnalyticsLogger: IpoAnalyticsTracker,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    /**
     * A missing key gives an empty string, which is passed on as null to the analytics calls that
     * take it.
     */
    private val applicationNumber = savedStateHandle.get<String>("applicationNumber") ?: ""
    private val flowType = savedStateHandle.get<String>("flowType") ?: ""
    /**
     * A missing or non-numeric value falls back to 0, so "abc" and an absent key both give 0L.
     */
    private val amountPaid = savedStateHandle.get<String>("amountPaid")?.toLongOrNull() ?: 0L

    // Mutable backing holders for the exposed state.
    private val mutableBidState = MutableStateFlow(IpoAmountInfoVM.EMPTY)
    /**
     * Holds the issue header built in updateCategoryDetails from the selected category's price
     * range and the issue's lot size.
     */
    private val mutableBidSummary = MutableStateFlow(IpoHeaderVM.EMPTY)
    private val mutableFormState = MutableStateFlow(IpoTextWithRouteVM("", ""))
    /**
     * Holds the bid rows rebuilt by updateBidValue each time a different bid set arrives.
     */
    private val mutableValidationState = MutableStateFlow(IpoBidDetailsVM(emptyList()))
    private val mutableLoading = MutableStateFlow(false)
    /**
     * Holds a category-switch route, or an empty string when there is none; clearMessage must
     * reset it, because a StateFlow does not re-emit an equal value and the same route would
     * otherwise not reach the screen twice.
     */
    private val mutableMessage = MutableStateFlow("")
    /**
     * Has no replay or extra buffer, so an error emitted while nothing collects events is dropped
     * rather than held for a later collector.
     */
    private val eventChannel = MutableSharedFlow<SnackBarMessage>()

    // Read-only views of the state flows.
    val bidState: StateFlow<IpoAmountInfoVM> = mutableBidState
    val bidSummary: StateFlow<IpoHeaderVM> = mutableBidSummary
    val formState: StateFlow<IpoTextWithRouteVM> = mutableFormState
    val validationState: StateFlow<IpoBidDetailsVM> = mutableValidationState
    val loading: StateFlow<Boolean> = mutableLoading
    val message: StateFlow<String> = mutableMessage
    val events: SharedFlow<SnackBarMessage> = eventChannel

    /**
     * Set once from the first catalogue emission and then kept, so replaceBid always compares
     * against the category the screen opened with.
     */
    private var initialCategoryData: CategoryData? = null
    /**
     * Combined with the bid result in observeSubmitState, so toggling it rebuilds the amount panel
     * even when the bids are unchanged.
     */
    private val submitEnabled = MutableStateFlow(true)
    /**
     * Stays null until the repository's bid flow first emits, and getBidValue returning null makes
     * submitBid, handleModifyBid and isBidValid return early.
     */
    private val mutableBidResult = MutableStateFlow<BidUpdate?>(null)
    /**
     * The first bid set seen, kept as the baseline that validateNewBids compares new bids against.
     */
    private var initialBidValue: BidUpdate? = null
    /**
     * Both lateinit fields are set only inside the observeBidInputs collector, so any method
     * reading them before its first emission throws.
     */
    private lateinit var categoryData: CategoryData
    private lateinit var obriMex: DetailsData

    private val ppRefId = savedStateHandle.get<String>("ppRefId") ?: ""

    val termsUrl: String
        get() = "https://broker.example/terms-conditions"

    init {
        // Without both keys no repository flow is collected, so the state flows keep their empty
        // defaults and the lateinit fields are never set.
        if (flowType.isNotEmpty() && ppRefId.isNotEmpty()) {
            observeBidInputs()
            observeSubmitState()
        }
        // The page-loaded event is logged regardless of whether the observers were started.
        launchInLifecycle {
            logBidPlaced()
        }
    }

    /**
     * obriMex is lateinit, so this throws if it is called before the first details emission.
     */
    fun getDisclaimerText() = obriMex.companyDetails.rhpDoc ?: String.empty()

    /**
     * Reading the route also logs the UPI page-loaded event, so each call adds one analytics
     * event.
     */
    fun getBidTitle(): String {
        logPaymentStatus()
        return Route.IpoRoute.VerifyVpaRoute.withPpRef(ppRefId)
    }

    fun submitBid(
        clientId: String,
        lots: Int,
        priceType: String,
        bidPrice: String?,
        enabled: Boolean,
        id: String?
    ) {
        // A price of "1,250" becomes 1250 and then 125000; a null or digit-free price becomes 0.
        val updatedBidPrice = parsePriceInPaise(bidPrice)
        val updatedPriceType = priceType.parseStatus()
        // These early returns drop the edit silently until both the bid flow and the catalogue
        // have emitted.
        val bidValue = getBidValue() ?: return
        val initialCategory = initialCategoryData?.selectedCategory ?: return
        if (updatedPriceType == PriceType.UNKNOWN) {
            return
        }
        // A cut-off bid ignores the typed price and uses the top of the selected category's price
        // range, so with a range of 100 to 120 it is priced at 120.
        val updatedPrice =
            if (updatedPriceType == PriceType.CUT_OFF) {
                getCategoryData().selectedCategory.priceRange.max
            } else {
                updatedBidPrice
            }
        val updatedBid =
            IpoBidDetailsItemResponse(
                bidPrice = updatedPrice,
                enabled = enabled,
                lots = lots,
                priceType = updatedPriceType,
                clientId = clientId,
                id = id,
            )
        val bidDetails = bidValue.bids
        val category = getCategoryData().selectedCategory
        // The current lot size and the amount paid are passed in the parameters named index and
        // timestamp.
        val bidValidationResult =
            bidsManager.replaceBid(
                bid = updatedBid,
                bids = bidDetails,
                selectedCategory = category,
                index = obriMex.investmentDetails.lotSize,
                flowType = HurdleTypes.fromValue(flowType),
                timestamp = amountPaid,
                originalCategory = initialCategory,
            )
        // Only a CategoryChangeNeededUpdate is withheld; accepted results and every other
        // rejection are written back, so a rejected result still reaches the rows and the amount
        // panel.
        if (canUpdateBids(bidValidationResult)) {
            setBidValue(bidValidationResult)
        }
    }

    /**
     * Returns false only for a rejected CategoryChangeNeededUpdate. That result is parked in the
     * repository as pending bid details and a category-switch route is published instead of
     * replacing the bids.
     */
    private fun canUpdateBids(bidValidationResult: BidUpdate): Boolean {
        if (bidValidationResult.accepted) {
            return true
        }
        if (bidValidationResult is CategoryChangeNeededUpdate) {
            setCategoryChangeNeeded(bidValidationResult)
            updateBidMessage()
            return false
        }
        return true
    }

    private fun setCategoryChangeNeeded(validationResult: CategoryChangeNeededUpdate) {
        ipoRepository.setPendingBidDetails(validationResult)
    }

    /**
     * HurdleTypes.fromValue maps the raw flowType string to a flow type, and any other value
     * counts as not apply.
     */
    fun isApplyMode() = HurdleTypes.fromValue(flowType) == BidFlowType.APPLY

    fun logQuantityChanged(
        oldValue: Boolean,
        newValue: Int,
    ) {
        // The toggle's previous state is sent as "on" or "off", and the zero-based row index
        // becomes a one-based string, so index 0 is sent as "1".
        val status = if (oldValue) "on" else "off"
        ipoAnalyticsLogger.trackApplyBidToggled(ppRefId,applicationNumber.ifEmpty { null},status,(newValue + 1).toString())
    }

    fun submitBidItem(
        itemVM: IpoBidDetailsItemVM,
        lots: Int,
    ) {
        // The price description is parsed back into a PriceType and the displayed price back into
        // a number, so a row is resubmitted with its own values and only the lot count changed.
        submitBid(itemVM.clientId, lots, itemVM.priceTypeInfo.description, itemVM.bidPriceInfo.bidPrice, itemVM.enabled, itemVM.id)
    }

    fun submitBidWithLots(
        itemVM: IpoBidDetailsItemVM,
        size: String,
    ) {
        // Input longer than three characters is ignored. Shorter input keeps its digits only, so
        // "12a" gives 12 and "" gives 0 lots.
        if (size.length <= 3) {
            val updatedLots = parseLotSize(size)
            submitBidItem(itemVM, updatedLots)
        }
    }

    private fun logBidPlaced() {
        ipoAnalyticsLogger.trackApplyPageLoaded(ppRefId,applicationNumber.ifEmpty { null})
    }

    private fun logPaymentStatus() {
        ipoAnalyticsLogger.trackApplyUpiPageLoaded(ppRefId)
    }

    private fun logBidPayment() {
        ipoAnalyticsLogger.trackHniSwitchPopupShown(ppRefId,applicationNumber)
    }

    /**
     * The zero-based index is sent as a one-based string, so index 2 is passed as "3".
     */
    fun getBidReceiptText(
        bidId: String,
        index: Int,
    ): String = Route.IpoRoute.PriceTypeRoute.withBidDetails(bidId, flowType, ppRefId, amountPaid, applicationNumber, (index + 1).toString())

    /**
     * Writing this flag only changes the value combined in observeSubmitState; it is not checked
     * in submit.
     */
    fun setSubmitEnabledState(enabled: Boolean) {
        submitEnabled.value = enabled
    }

    fun submit(postSuccess: () -> Unit) {
        // Only the apply and modify flows act; any other flow type makes submit do nothing.
        when (HurdleTypes.fromValue(flowType)) {
            BidFlowType.APPLY -> invokeIfValid(postSuccess)
            BidFlowType.MODIFY -> handleModifyBid(postSuccess)
            else -> { /* no-op */ }
        }
    }

    fun clearMessage() {
        mutableMessage.value = ""
    }

    private fun hideLoading() {
        mutableLoading.value = false
    }

    /**
     * On an apply, the caller's postSuccess runs right away if validation passes, and nothing is
     * sent to the server here.
     */
    private fun invokeIfValid(postSuccess: () -> Unit) {
        if (isBidValid()) {
            postSuccess()
        }
    }

    /**
     * Loading is shown before validation and hidden again on failure, but a null bid value returns
     * before loading is shown at all.
     */
    private fun handleModifyBid(postSuccess: () -> Unit) {
        val modifyBid = getBidValue() ?: return
        showLoading()
        if (isBidValid()) {
            val category = getCategoryData().selectedCategory
            // The request is built from the current bids, the selected category's level and
            // sub-category, and the application number, with the fourth argument passed as null.
            val bid =
                bidsRequestCreator.toSummary(
                    modifyBid.bids,
                    category.level,
                    category.subCategory,
                    null,
                    applicationNumber,
                )
            placeOrder(bid, postSuccess)
        } else {
            hideLoading()
        }
    }

    /**
     * Needs both the current and the initial bid sets, so it returns false until the bid flow has
     * emitted once.
     */
    private fun isBidValid(): Boolean {
        val bidUpdateResult = getBidValue() ?: return false
        val bids = bidUpdateResult.bids ?: return false
        val initialValue = getInitialBidValue() ?: return false
        val initialBids = initialValue.bids ?: return false
        val category = getCategoryData().selectedCategory

        val bidResult =
            bidsManager.validateNewBids(
                bids,
                category,
                obriMex.investmentDetails.lotSize,
                amountPaid,
                flowType,
                initialBids,
            )
        // A downgrade rejection also raises a snackbar. Every other result, accepted or not, is
        // only written back below.
        if (bidResult is DowngradeNotAllowedUpdate) {
            showDownsizeError()
        }
        // The validation result is always written back, so any messages it carries reach the rows
        // even when submission stops here.
        setBidValue(bidResult)
        return bidResult.accepted
    }

    private fun showDownsizeError() =
        launchInLifecycleScope {
            val downSizeMessage =
                errorCodeMessageProvider.getErrorMessage(
                    code = IpoErrorCode.DOWNSIZE_NOT_ALLOWED.code,
                    resultMessage = context.getString(ResIds.onlyModifiedUpwards),
                    context = hashMapOf<String, String>(),
                )
            emitErrorEvent(downSizeMessage)
        }

    /**
     * Loading is hidden as soon as the response arrives, before it is checked.
     */
    private fun placeOrder(
        bidRequest: BidApplicationRequest,
        onSuccess: () -> Unit
    ) {
        // On the main thread: onSuccess pops the bid page off the back stack.
        launchInLifecycle {
            val response = ipoRepository.modifyBid(bidRequest, obriMex.ppRefId)
            hideLoading()
            val application = response.data
            // A failed response and a successful one without application data are reported the
            // same way.
            when {
                !response.isSuccess -> {
                    showApiError(response.error)
                }
                application == null -> {
                    showApiError(response.error)
                }
                else -> {
                    // The saved application is written first and the details reloaded next, and
                    // only after both does onSuccess run.
                    saveOrderBook(application)
                    obriMexSyncManager.loadDetails(obriMex.ppRefId)
                    onSuccess()
                }
            }
        }
    }

    /**
     * The single application is wrapped in a one-item list and processed on the IO dispatcher, and
     * the call suspends until that work ends.
     */
    private suspend fun saveOrderBook(application: Application2) {
        withContext(Dispatchers.IO) {
            orderBookIpoDbManager.process(listOf(application))
        }
    }

    /**
     * The error may be null; its code and context then go through as null, and the provider gets
     * the generic request-failed text as its fallback message.
     */
    private fun showApiError(apiResponse: ErrorResponse?) {
        launchInLifecycleScope {
            val errorMessage =
                errorCodeMessageProvider.getErrorMessage(
                    code = apiResponse?.code,
                    resultMessage = context.getString(ResIds.processRequestFailed),
                    context = apiResponse?.context,
                )
            emitErrorEvent(errorMessage)
        }
    }

    private suspend fun emitErrorEvent(errorMessage: String) {
        eventChannel.emit(
            SnackBarMessage(
                status = ResultStatus.Error,
                message = errorMessage,
            ),
        )
    }

    private fun showLoading() {
        mutableLoading.value = true
    }

    /**
     * Every non-digit is stripped before parsing and the result is multiplied by 100, so "₹99"
     * becomes 9900; a value too long for a Long parses as null and gives 0.
     */
    private fun parsePriceInPaise(bidPrice: String?): Long {
        val updatedBidPrice = bidPrice
            ?.removeNonDigits()
            ?.toLongOrNull()
            ?: 0L
        return (updatedBidPrice * 100)
    }

    private fun parseLotSize(lot: String?): Int = lot?.removeNonDigits()?.toIntOrNull() ?: 0

    private fun String.removeNonDigits(): String = Regex("[^\\d]").replace(this, "")

    /**
     * Publishes the category-switch route for the current issue and application. The analytics
     * event is logged only when the selected category code parses as retail.
     */
    private fun updateBidMessage() {
        val categoryCode = getCategoryData().selectedCategory.code
        if (categoryCode.parseListingType() == ClientCategoryCode.RETAIL) {
            logBidPayment()
        }
        val message = Route.IpoRoute.SwitchCategoryRoute.withApplication(ppRefId, applicationNumber)
        mutableMessage.value = message
    }

    private fun observeSubmitState() {
        launchInLifecycleScope {
            // filterNotNull holds back the amount panel until the first bid set arrives, and after
            // that each new bid set or submit flag recomputes it.
            combine(mutableBidResult.filterNotNull(), submitEnabled) { bidState, submitEnabled ->
                updateBidAmounts(bidState, submitEnabled)
            }.collect()
        }
    }

    private fun observeBidInputs() {
        launchInLifecycleScope {
            // combine waits until all three flows have emitted a non-null value, then runs the
            // block again on every later emission from any of them.
            combine(
                ipoRepository.filterByPpRefId(ppRefId).filterNotNull(),
                ipoRepository.bidDetails.filterNotNull(),
                ipoRepository.catalogue.filterNotNull(),
            ) { obriMex, bidState, categoryData ->
                setObriMex(obriMex)
                // The details must be stored before the category and bids, because
                // updateCategoryDetails and buildBidItems read the issue's lot size and
                // updateBidValue needs categoryData to be set.
                updateCategoryData(categoryData)
                // This runs last, so the bid rows are built from the details and category just
                // stored.
                updateBidValue(bidState)
            }.collect()
        }
    }

    private fun getBidValue(): BidUpdate? = mutableBidResult.value

    private fun getInitialBidValue(): BidUpdate? = initialBidValue

    private fun setObriMex(obriMex: DetailsData) {
        this.obriMex = obriMex
    }

    private fun updateBidValue(bidValue: BidUpdate) {
        // An equal bid set is skipped, so catalogue or details emissions that repeat the bids
        // neither rebuild the rows nor retrigger the amount panel.
        if (getBidValue() == bidValue) {
            return
        }
        // Only the first bid set becomes the baseline, and later emissions never replace it.
        if (getInitialBidValue() == null) {
            initialBidValue = bidValue
        }
        mutableValidationState.value = dataTransformer.buildBidItems(bidValue, obriMex.investmentDetails, getCategoryData())
        mutableBidResult.value = bidValue
    }

    // Hands the bid update to the repository, which feeds it back through bidUpdates().
    private fun setBidValue(bidValue: BidUpdate) {
        // The value comes back through the repository's bid flow into updateBidValue only while
        // observeBidInputs is collecting.
        ipoRepository.setBidDetails(bidValue)
    }

    private fun getCategoryData(): CategoryData = categoryData

    /**
     * Every emission replaces the current category, and it also rebuilds both the category text
     * and the issue header.
     */
    private fun updateCategoryData(categoryData: CategoryData) {
        this.categoryData = categoryData
        if (initialCategoryData == null) {
            initialCategoryData = categoryData
        }
        mutableFormState.value = dataTransformer.buildCategoryText(categoryData, ppRefId)
        updateCategoryDetails(categoryData)
    }

    private fun updateBidAmounts(
        bidValue: BidUpdate,
        isModifyFlow: Boolean,
    ) {
        // The current lot size is read when this runs, so the amount depends on the details stored
        // in the same combined emission.
        val amountDue = calculateBidAmount(bidValue.bids)
        // The current loading flag is passed as flag and the submit-enabled value as loading,
        // along with the issue status and the flow type.
        mutableBidState.value =
            dataTransformer.buildAmountInfo(
                bidsValidationResult = bidValue,
                amount = amountDue,
                ipoBidFlowType = HurdleTypes.fromValue(flowType),
                flag = mutableLoading.value,
                selectedCategory = getCategoryData().selectedCategory,
                loading = isModifyFlow,
                status = obriMex.status,
            )
        // The computed amount is also stored in the repository, so each recomputation overwrites
        // the previous stored amount.
        ipoRepository.saveBidAmount(amountDue)
    }

    /**
     * The total starts from 0 and uses the current lot size from obriMex.
     */
    private fun calculateBidAmount(bids: List<IpoBidDetailsItemResponse>?): Long =
        bidPriceCalculator.reduce(
            bids,
            obriMex.investmentDetails.lotSize,
            0L,
        )

    private fun updateCategoryDetails(categoryData: CategoryData) {
        val category = categoryData.selectedCategory
        val minPrice = category.priceRange.min
        val maxPrice = category.priceRange.max
        val lotSize = obriMex.investmentDetails.lotSize
        // The value passed as faceValue is the company's name from the issue details.
        val faceValue = obriMex.companyDetails.name

        val summary = dataTransformer.buildIssueHeader(minPrice, maxPrice, lotSize, faceValue, ppRefId)
        mutableBidSummary.value = summary
    }

}
