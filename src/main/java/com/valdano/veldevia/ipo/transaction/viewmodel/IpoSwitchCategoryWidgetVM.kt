/*
 * Bundles a category-switch widget's header, title, styled subtitle runs, two call-to-action
 * labels with their click callbacks, and a nested table of sections. Data-class equality includes
 * both callbacks, which Kotlin lambdas compare by reference, so copies given new lambdas are
 * unequal.
 */
package com.valdano.veldevia.ipo.transaction.viewmodel

data class IpoSwitchCategoryWidgetVM(
    val header: String,
    val title: String,
    val subtitle: List<IpoAnnotatedStringVM>,
    val primaryCtaText: String,
    val secondaryCtaText: String,
    val categoryWidgetTableVM: IpoSwitchCategoryWidgetTableVM,
    val onPrimaryCtaClick: () -> Unit,
    val onSecondaryCtaClick: () -> Unit,
) {
    companion object {
        /**
         * Blank placeholder: empty strings and lists, an untitled table with no sections, and
         * callbacks that do nothing.
         */
        val EMPTY: IpoSwitchCategoryWidgetVM = IpoSwitchCategoryWidgetVM(
            header = "",
            title = "",
            subtitle = emptyList(),
            primaryCtaText = "",
            secondaryCtaText = "",
            categoryWidgetTableVM = IpoSwitchCategoryWidgetTableVM(
                title = "",
                sections = emptyList()
            ),
            onPrimaryCtaClick = {},
            onSecondaryCtaClick = {},

            )
    }
}
