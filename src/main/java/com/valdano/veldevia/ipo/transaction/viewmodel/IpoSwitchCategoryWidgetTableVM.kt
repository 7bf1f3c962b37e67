package com.valdano.veldevia.ipo.transaction.viewmodel

/**
 * Data-class equality compares itemVms element by element, so item order affects equality.
 */
data class IpoSwitchCategoryWidgetTableVM(
    val title: String,
    val itemVms: List<IpoCategoryTypeSelectionItemVM>
)
