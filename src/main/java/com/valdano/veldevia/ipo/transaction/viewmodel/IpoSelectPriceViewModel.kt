/*
 * Shows the price-type choices for one bid of an IPO application and applies the user's change to
 * that bid. Identifiers come from saved state. Work starts only when both `bidId` and `ppRefId`
 * are present, and it combines the repository's bid details, catalogue and IPO details. For each
 * emission, the bid whose `clientId` equals `bidId` is looked up, and its options are built from
 * the selected category's price-type availability and published with a click handler. Choosing a
 * different type rewrites that bid through `bidManager` and stores the result back in the
 * repository. `trackPriceTypeSelection` is separate and only reports analytics.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.format.AmountFormatter
import app.ipo.bidding.BidManager2
import app.ipo.bidding.CategoryManager
import app.ipo.bidding.PriceTypeAvailability
import app.ipo.details.PriceType
import app.ipo.details.ResIds
import app.ipo.model.DetailsData
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import hurdle.types.HurdleTypes
import ipo.analytics.IpoAnalyticsTracker
import ipo.bid.CategoryData
import ipo.bid.IpoBidDetailsItemResponse
import ipo.bid.update.BidUpdate
import ipo.local.IpoRepository
import app.ui.util.launchInLifecycleScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class IpoSelectPriceViewModel(
    private val ipoRepository: IpoRepository,
    private val categoryManager: CategoryManager,
    private val bidManager: BidManager2,
    private val context: Context,
    private val ipoAnalyticsLogger: IpoAnalyticsTracker,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel() {
    private val bidId =
        savedStateHandle.get<String>("bidId").orEmpty()
    private val flowType = savedStateHandle.get<String>("flowType").orEmpty()
    /**
     * A missing or non-numeric value becomes 0. It reaches `replaceBid` as its `timestamp`
     * argument.
     */
    private val amountPaid = savedStateHandle.get<String>("amountPaid")?.toLongOrNull() ?: 0L
    private val mutablePriceState =
        MutableStateFlow(IpoPriceTypeSelectionVM.EMPTY)
    val priceState: StateFlow<IpoPriceTypeSelectionVM> = mutablePriceState

    private val ppRefId =
        savedStateHandle.get<String>("ppRefId").orEmpty()
    private val applicationNumber =
        savedStateHandle.get<String>("applicationNumber").orEmpty()
    private val bidIndex = savedStateHandle.get<String>("bidIndex").orEmpty()

    init {
        // If either id is empty, no flow is collected and `priceState` stays `EMPTY`.
        if (bidId.isNotEmpty() && ppRefId.isNotEmpty()) {
            loadBidDetails(bidId)
        }
    }

    /**
     * The bid's current `priceType` is passed as the selected type, so the option matching it is
     * marked selected.
     */
    private fun refreshPriceOptions(
        categoryData: CategoryData,
        clientBidId: String,
        bidDetails: IpoBidDetailsItemResponse,
        bidUpdate: BidUpdate,
        detailsData: DetailsData
    ) {
        publishPriceOptions(
            categoryManager.buildPriceTypeAvailability(categoryData.selectedCategory),
            bidDetails.priceType,
            clientBidId,
            categoryData,
            bidDetails,
            bidUpdate,
            detailsData
        )
    }

    /**
     * Both subtitles format the same min and max of the selected category's price range through
     * `formatPaise`; only the string resource differs. Any other type gets an empty subtitle.
     */
    private fun buildPriceRangeText(
        priceType: PriceType,
        categoryData: CategoryData
    ): String {
        val range = categoryData.selectedCategory.priceRange
        val minPrice = AmountFormatter.formatPaise(range.min)
        val maxPrice = AmountFormatter.formatPaise(range.max)
        return when (priceType) {
            PriceType.CUSTOM -> context.getString(ResIds.customPriceRange, minPrice, maxPrice)
            PriceType.CUT_OFF -> context.getString(ResIds.cutOffPriceRange, minPrice, maxPrice)
            else -> ""
        }
    }
    private fun priceTypeLabel(priceType: PriceType): String {
        return when (priceType) {
            PriceType.CUSTOM -> context.getString(ResIds.yourPrice)
            PriceType.CUT_OFF -> context.getString(ResIds.cutOffPrice)
            else -> ""
        }
    }

    private fun loadBidDetails(bidId: String) {
        launchInLifecycleScope {
            // Emits only once all three non-null flows have produced a value, and again whenever
            // any of them changes.
            combine(
                ipoRepository.bidDetails.filterNotNull(),
                ipoRepository.catalogue.filterNotNull(),
                ipoRepository.filterByPpRefId(ppRefId).filterNotNull()
            ) { bidUpdate, categoryData, detailsData ->
                applyPriceSelection(bidUpdate, categoryData, bidId, detailsData)
            }.collect()
        }
    }

    /**
     * Builds a copy of the bid with the new type and price, replaces the old bid in the current
     * list, and stores the new list.
     */
    private fun updatePriceBid(
        priceType: PriceType,
        bidDetails: IpoBidDetailsItemResponse,
        bidUpdate: BidUpdate,
        categoryData: CategoryData,
        detailsData: DetailsData
    ) {
        // A cut-off bid is placed at the top of the category's price range.
        val priceChangeData = bidDetails.copy(
            priceType = priceType, bidPrice = if (priceType == PriceType.CUSTOM) {
                // CUSTOM keeps the bid's existing price rather than resetting it.
                bidDetails.bidPrice
            } else {
                categoryData.selectedCategory.priceRange.max
            })

        val bids = bidUpdate.bids
        // The call also receives the lot size and a hurdle type parsed from `flowType`.
        // `originalCategory` is the repository's `category` when set, otherwise the currently
        // selected category.
        val updatedBids = bidManager.replaceBid(
            priceChangeData, bids,
            categoryData.selectedCategory,
            detailsData.investmentDetails.lotSize,
            HurdleTypes.fromValue(flowType),
            timestamp = amountPaid,
            originalCategory = ipoRepository.category
                ?: categoryData.selectedCategory
        )
        ipoRepository.setBidDetails(updatedBids)
    }

    private fun applyPriceSelection(
        bidUpdate: BidUpdate,
        categoryData: CategoryData,
        clientBidId: String,
        detailsData: DetailsData
    ) {
        // Takes the first bid whose `clientId` matches. If there is no match, nothing is published
        // and the previous state stays.
        val bids = bidUpdate.bids.find { it.clientId == clientBidId }

        bids?.apply {
            refreshPriceOptions(categoryData, clientBidId, bids, bidUpdate, detailsData)
        }
    }

    private fun publishPriceOptions(
        priceOptions: List<PriceTypeAvailability>,
        selectedPriceType: PriceType,
        clientBidId: String,
        categoryData: CategoryData,
        bidDetails: IpoBidDetailsItemResponse,
        bidUpdate: BidUpdate,
        detailsData: DetailsData
    ) {
        // Builds one item per availability entry, in the same order, keeping each entry's enabled
        // flag and error.
        val itemVms = priceOptions.map { option ->
            IpoPriceTypeSelectionItemVM(
                selected = selectedPriceType == option.priceType,
                title = priceTypeLabel(option.priceType),
                subTitle = buildPriceRangeText(option.priceType, categoryData),
                enabled = option.enabled,
                priceType = option.priceType,
                error = option.error
            )
        }
        mutablePriceState.value = IpoPriceTypeSelectionVM(
            header = context.getString(ResIds.priceType),
            description = context.getString(ResIds.preferredPriceTypeHint),
            itemVms = itemVms,
            onClick = { priceType ->
                if (priceType != selectedPriceType) {
                    updatePriceBid(priceType, bidDetails, bidUpdate, categoryData, detailsData)
                }
            },
            clientBidId = clientBidId,
        )
    }

    fun trackPriceTypeSelection(type: PriceType) {
        // An empty application number is reported as null.
        val applicationNo = applicationNumber.ifEmpty { null }
        // This `when` has no `else` branch, so it compiles only while these three cases cover
        // every `PriceType`.
        val typeName = when(type) {
            PriceType.CUSTOM -> "yourPrice"
            PriceType.CUT_OFF -> "cutoffPrice"
            PriceType.UNKNOWN -> "unknown"
        }
        // `bidIndex` from saved state is reported as the section, and may be empty.
        ipoAnalyticsLogger.trackApplyPriceChanged(
            ppRefId = ppRefId,
            applicationId = applicationNo,
            type = typeName,
            section = bidIndex,
        )
    }

}
