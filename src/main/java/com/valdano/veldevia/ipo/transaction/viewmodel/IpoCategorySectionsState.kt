package com.valdano.veldevia.ipo.transaction.viewmodel

/**
 * The select-category sheet: its title, a description, one row per investor type, and what picking
 * a type (by its level) does.
 */
data class IpoCategorySectionsState(
    val title: String,
    val description: String,
    val items: List<IpoCategoryTypeSelectionItemVM>,
    val onSelect: (String) -> Unit
) {
    companion object {
        fun empty() = IpoCategorySectionsState(
            title = "",
            description = "",
            items = emptyList(),
            onSelect = {}
        )
    }
}
