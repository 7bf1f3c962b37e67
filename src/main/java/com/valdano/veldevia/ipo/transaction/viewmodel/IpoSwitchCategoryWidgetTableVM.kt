package com.valdano.veldevia.ipo.transaction.viewmodel

/**
 * Data-class equality compares sections element by element, so their order affects equality.
 */
data class IpoSwitchCategoryWidgetTableVM(
    val title: String,
    val sections: List<IpoListSection>
)
