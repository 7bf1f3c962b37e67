/*
 * Drives a bottom sheet that offers to move an IPO bid between the retail and HNI categories. On
 * creation it waits until both the pending bid details and the category catalogue in the
 * repository are non-null, builds the sheet state from that first pair only, then stops listening.
 * The primary action writes the opposite category to the catalogue and publishes adjusted bids as
 * accepted. The secondary action republishes the earlier bids unchanged. Analytics events carry
 * the two identifiers read from saved state.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import ipo.analytics.IpoAnalyticsTracker
import app.ipo.bidding.BidManager2
import app.ipo.bidding.CategoryManager
import app.ipo.details.ClientCategoryCode
import app.ipo.details.parseListingType
import ipo.bid.IpoBidDetailsItemResponse
import ipo.bid.CategoryData
import ipo.local.IpoRepository
import app.ipo.model.Category
import ipo.bid.update.AcceptedUpdate
import ipo.bid.update.BidUpdate
import ipo.bid.update.CategoryChangeNeededUpdate
import ipo.bidding.CategoryDetailsFactory
import app.ui.util.launchInLifecycleScope
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class IpoSwitchCategoryBottomSheetViewModel(
    private val ipoRepository: IpoRepository,
    private val dataTransformer: CategoryDetailsFactory,
    private val categoryManager: CategoryManager,
    private val bidsManager: BidManager2,
    private val ipoAnalyticsLogger: IpoAnalyticsTracker,
    savedStateHandle: SavedStateHandle,
    private val context: Context
) : BaseViewModel() {

    private val ppRefId: String = savedStateHandle.get<String>("ppRefId").orEmpty()
    private val applicationNumber: String =
        savedStateHandle.get<String>("applicationNumber").orEmpty()
    /**
     * Stays EMPTY if the first combined update is not a CategoryChangeNeededUpdate, because
     * observation ends after that first value either way.
     */
    private val _state = MutableStateFlow(IpoSwitchCategoryWidgetVM.EMPTY)
    val state: StateFlow<IpoSwitchCategoryWidgetVM> = _state

    init {
        observeIpoData()
    }

    private fun logEvent(event: String) {
        ipoAnalyticsLogger.trackHniSwitchPopupCtaClicked(ppRefId, applicationNumber, event)
    }

    /**
     * Flips the category: an HNI selection moves to retail and a retail selection moves to HNI.
     * Any other listing type changes nothing and publishes no bids.
     */
    private fun applyCategorySelection(
        categoryData: CategoryData,
        update: CategoryChangeNeededUpdate
    ) {
        val categories = categoryData.availableCategories
        val listingType = categoryData.selectedCategory.code.parseListingType()
        if (listingType == ClientCategoryCode.HNI) {
            val targetCategory = categoryManager.findRetailCategory(categories)
            submitCategory(targetCategory, categories)
            // Bids are reset to cut-off whether or not a retail category was found; only the
            // catalogue write depends on that lookup.
            val updatedBids = bidsManager.resetToCutOff(update.bids)
            submitSelectedCategories(updatedBids)
        } else if (listingType == ClientCategoryCode.RETAIL) {
            // Only the retail-to-HNI path logs an event here.
            logEvent("switchToHni")
            val targetCategory = categoryManager.findHniCategory(categories)
            submitCategory(targetCategory, categories)
            // Bids are rewritten only when an HNI category exists, since applyHniCategory needs
            // it.
            targetCategory?.let {
                val updatedBids = bidsManager.applyHniCategory(update.bids, it)
                submitSelectedCategories(updatedBids)
            }
        }
    }


    private fun observeIpoData() {
        launchInLifecycleScope {
            combine(
                ipoRepository.pendingBidDetails.filterNotNull(),
                ipoRepository.catalogue.filterNotNull()
            ) { update, categoryData ->
                updateCategoryState(update, categoryData)
                // Only the first combined value is handled; the collecting scope stops afterwards.
                this@launchInLifecycleScope.cancel()
            }.collect()
        }
    }

    /**
     * A null category leaves the stored catalogue as it was.
     */
    private fun submitCategory(category: Category?, categories: List<Category>) {
        if (category != null) {
            ipoRepository.setCatalogue(CategoryData(category, categories))
        }
    }

    private fun updateCategoryState(
        update: BidUpdate,
        categoryData: CategoryData
    ) {
        // We only care if the update is for a category change.
        if (update !is CategoryChangeNeededUpdate) return

        // The callbacks capture this categoryData and update. Later repository changes cannot
        // reach them, because collection has already stopped.
        _state.value = dataTransformer.createDetails(
            categoryData,
            onPrimaryCtaClick = { applyCategorySelection(categoryData, update) },
            onSecondaryCtaClick = {
                val listingType = categoryData.selectedCategory.code.parseListingType()
                if (listingType == ClientCategoryCode.RETAIL) {
                    logEvent("stayAsRetail")
                }
                submitSelectedCategories(update.oldBids)
            }
        )
    }

    /**
     * Every path that completes the sheet ends here, with accepted set to true whether or not the
     * bids were changed.
     */
    private fun submitSelectedCategories(bids: List<IpoBidDetailsItemResponse>) {
        ipoRepository.setBidDetails(AcceptedUpdate(bids, accepted = true))
    }
}
