package ipo.bidding

import app.ipo.model.DetailsData
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoCategorySectionsState
import ipo.bid.CategoryData

/**
 * Builds the select-category sheet for an issue's categories.
 */
interface CategorySectionFactory {
    fun createSections(
        categoryData: CategoryData,
        ipoData: DetailsData,
        onClick: (String) -> Unit
    ): IpoCategorySectionsState
}
