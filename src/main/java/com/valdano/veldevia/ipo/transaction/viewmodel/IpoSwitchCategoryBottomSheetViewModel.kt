package com.valdano.veldevia.ipo.transaction.viewmodel

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import ipo.analytics.IpoAnalyticsTracker
import ipobidding.BidManager
import app.ipo.bidding.CategoryManager
import app.ipo.details.ClientCategoryCode
import ipocategory.parseListingType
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
    private val bidsManager: BidManager,
    private val ipoAnalyticsLogger: IpoAnalyticsTracker,
    savedStateHandle: SavedStateHandle,
    private val context: Context
) : BaseViewModel() {

    /**
     * Missing arguments fall back to empty strings, which are still sent with every analytics
     * event.
     */
    private val ppRefId: String = savedStateHandle.get<String>("ppRefId").orEmpty()
    private val applicationNumber: String =
        savedStateHandle.get<String>("applicationNumber").orEmpty()
    private val _state = MutableStateFlow(IpoSwitchCategoryWidgetVM.empty)
    val state: StateFlow<IpoSwitchCategoryWidgetVM> = _state

    init {
        observeIpoData()
    }

    private fun logEvent(event: String) {
        ipoAnalyticsLogger.logSwitchCategoryEvent(ppRefId, applicationNumber, event)
    }

    private fun applyCategorySelection(
        categoryData: CategoryData,
        update: CategoryChangeNeededUpdate
    ) {
        // The category is written before the converted bids are posted, so the repository holds
        // the new category when the bid update arrives. Listing types other than HNI and RETAIL do
        // nothing.
        val categories = categoryData.availableCategories
        val listingType = parseListingType(categoryData.selectedCategory.code)
        if (listingType == ClientCategoryCode.HNI) {
            val targetCategory = categoryManager.targetCategoryFromHni(categories)
            submitCategory(targetCategory, categories)
            val updatedBids = bidsManager.convertBidsFromHni(update.bids)
            submitSelectedCategories(updatedBids)
        } else if (listingType == ClientCategoryCode.RETAIL) {
            logEvent("switchToHni")
            val targetCategory = categoryManager.targetCategoryFromRetail(categories)
            submitCategory(targetCategory, categories)
            // Retail bids can only be converted against a concrete target, so with no target
            // nothing is posted.
            targetCategory?.let {
                val updatedBids = bidsManager.convertBidsFromRetail(update.bids, it)
                submitSelectedCategories(updatedBids)
            }
        }
    }


    /**
     * combine emits only once both flows have produced a non-null value, so nothing is shown until
     * a bid update and category data both exist.
     */
    private fun observeIpoData() {
        launchInLifecycleScope {
            combine(
                ipoRepository.bidUpdates().filterNotNull(),
                ipoRepository.categoryData().filterNotNull()
            ) { update, categoryData ->
                updateCategoryState(update, categoryData)
                // Only the first combined value is handled; the collecting scope stops afterwards.
                this@launchInLifecycleScope.cancel()
            }.collect()
        }
    }

    /**
     * A null category leaves the stored category data unchanged.
     */
    private fun submitCategory(category: Category?, categories: List<Category>) {
        if (category != null) {
            ipoRepository.updateCategoryData(CategoryData(category, categories))
        }
    }

    private fun updateCategoryState(
        update: BidUpdate,
        categoryData: CategoryData
    ) {
        // We only care if the update is for a category change.
        if (update !is CategoryChangeNeededUpdate) return

        _state.value = dataTransformer.applyCategoryChangeWidgetData(
            categoryData,
            onSubmit = { applyCategorySelection(categoryData, update) },
            onCancel = {
                val listingType = parseListingType(categoryData.selectedCategory.code)
                if (listingType == ClientCategoryCode.RETAIL) {
                    logEvent("stayAsRetail")
                }
                submitSelectedCategories(update.oldBids)
            }
        )
    }

    private fun submitSelectedCategories(bids: List<Category>) {
        ipoRepository.postBidUpdate(AcceptedUpdate(bids, applyCategoryChange = true))
    }
}
