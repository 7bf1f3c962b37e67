/*
 * Keeps the investor-category sections for one IPO in step with the repository and applies the
 * user's category choice. The repository's catalogue and the IPO details looked up by `ppRefId`
 * are combined, and every emission rebuilds the sections through `categoryTypeDataTransformer`.
 * The click handler built into those sections calls `selectCategory` with the values from that
 * same emission. When that call finds a different category, the new catalogue is written and bids
 * are rebuilt for the new selection.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.ipo.details.InvestorCategory
import app.ipo.details.parseCategory
import app.ipo.model.DetailsData
import app.ipo.model.Category
import app.ipo.bidding.BidManager2
import app.ipo.bidding.CategoryManager
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import ipo.bid.CategoryData
import ipo.bidding.CategorySectionFactory
import ipo.local.IpoRepository
import app.ui.util.launchInLifecycleScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull

class IpoSelectCategoryViewModel(
    private val ipoRepository: IpoRepository,
    private val categoryTypeDataTransformer: CategorySectionFactory,
    private val bidManager: BidManager2,
    private val categoryManager: CategoryManager,
    savedStateHandle: SavedStateHandle
) : BaseViewModel() {
    private val mutableCategoryState =
        MutableStateFlow(IpoCategorySectionsState.empty())
    val categoryState: StateFlow<IpoCategorySectionsState> = mutableCategoryState
    /**
     * A missing `ppRefId` becomes an empty string and is still passed to `filterByPpRefId`.
     */
    private val ppRefId = savedStateHandle.get<String>("ppRefId").orEmpty()

    init {
        loadCategories()
    }

    private fun loadCategories() {
        launchInLifecycleScope {
            // Nothing is emitted until both non-null flows have produced a value. After that, a
            // new value from either flow produces an emission, and the empty `collect()` only
            // keeps the combined flow running.
            combine(
                ipoRepository.catalogue.filterNotNull(), ipoRepository.filterByPpRefId(ppRefId).filterNotNull()
            ) { categoryData, detailsData ->
                updateCategoryState(categoryData, detailsData)
            }.collect()
        }
    }

    private fun saveCategory(category: Category) {
        val bidUpdate = bidManager.createBidsForCategory(category)
        ipoRepository.setBidDetails(bidUpdate)
    }

    /**
     * The tapped level is parsed to an `InvestorCategory`. INDIVIDUAL builds availability from the
     * options and the applications, using an empty list when there are none. EMPLOYEE and
     * SHAREHOLDER look up their category and keep the same options. Any other level, or a failed
     * lookup, gives null.
     */
    private fun selectCategory(
        level: String, categoryData: CategoryData, detailsData: DetailsData
    ) {
        val selectedCategory = categoryData.selectedCategory
        val options = categoryData.availableCategories
        
        val newCategoryData = when (level.parseCategory()) {
            InvestorCategory.INDIVIDUAL -> {
                categoryManager.buildAvailability(options, detailsData.applications ?: emptyList())
            }
            InvestorCategory.EMPLOYEE -> {
                categoryManager.findEmployeeCategory(options)?.let {
                    CategoryData(it, options)
                }
            }
            InvestorCategory.SHAREHOLDER -> {
                categoryManager.findShareholderCategory(options)?.let {
                    CategoryData(it, options)
                }
            }
            else -> null
        }
        
        // Tapping the level that is already selected does nothing. Otherwise the catalogue is
        // stored first, and then bids are created for the new selected category.
        if (newCategoryData != null && selectedCategory.level != level) {
            ipoRepository.setCatalogue(newCategoryData)
            saveCategory(newCategoryData.selectedCategory)
        }
    }

    private fun updateCategoryState(
        categoryData: CategoryData, detailsData: DetailsData
    ) {
        // The `onClick` lambda captures this emission's `categoryData` and `detailsData`, so a
        // click acts on the data shown when the sections were built.
        mutableCategoryState.value = categoryTypeDataTransformer.createSections(
            categoryData = categoryData,
            ipoData = detailsData,
            onClick = { level -> 
                selectCategory(level, categoryData, detailsData) 
            })
    }

}
