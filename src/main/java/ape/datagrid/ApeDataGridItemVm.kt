package ape.datagrid

import androidx.compose.ui.graphics.Color

/**
 * Represents a item in a [ApeDataGrid].
 * It supports a title [title], subtitle [subTitle] and [subTitleColor].
 */
data class ApeDataGridItemVm (
    val title: String,
    val subTitle: String,
    val subTitleColor: Color
)
