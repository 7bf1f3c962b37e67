/*
 * Reports screen state; starts not loading and without data.
 */
package app.ui.state

import report.model.ReportsData

data class ReportsScreenState(
    val isLoading: Boolean = false,
    val data: ReportsData? = null,
)
