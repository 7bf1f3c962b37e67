/*
 * Bundles the topic, header, four styled titles and the grid model that make up one data grid
 * screen.
 */
package ape.datagrid

class ApeDataGridScreenVm internal constructor(
        val topic: String,
        val header: String,
        val primaryTitle: StyledText,
        val secondaryTitle: StyledText,
        val primarySubTitle: StyledText,
        val secondarySubTitle: StyledText,
        val apeDataGridVm: ApeDataGridVm
)
