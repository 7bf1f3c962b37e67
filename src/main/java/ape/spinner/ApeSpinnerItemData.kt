package ape.spinner

/** Data model for a selectable spinner option element. */
data class ApeSpinnerItemData(val id: Int, val title: String)
