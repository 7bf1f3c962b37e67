package ape.datagrid

/**
 * Represents a data grid.
 * there is no support for error and loading.
 *
 * @param apeDataGridItemVms represents the items to be displayed in the Grid.
 * @param alignmentType represents how the Grid items should be aligned. Default is LEFT
 */
data class ApeDataGridVm(
    val apeDataGridItemVms: List<ApeDataGridItemVm>,
    val alignmentType: AlignmentType = AlignmentType.LEFT
)
