package ipo.bidding

import com.valdano.veldevia.ipo.transaction.viewmodel.IpoSwitchCategoryWidgetVM
import ipo.bid.CategoryData

/**
 * Builds the sheet that offers switching between the retail and HNI categories.
 */
interface CategoryDetailsFactory {
    fun createDetails(
        categoryData: CategoryData,
        onPrimaryCtaClick: () -> Unit,
        onSecondaryCtaClick: () -> Unit
    ): IpoSwitchCategoryWidgetVM
}
