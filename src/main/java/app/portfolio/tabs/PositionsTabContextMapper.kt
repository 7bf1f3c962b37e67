/*
 * Maps each positions sort column to a display label; every call reads the labels again from the
 * given Context's string resources.
 */
package app.portfolio.tabs

import android.content.Context
import app.portfolio3.StringResources
import portfolio.positions.PositionSortColumn

class PositionsTabContextMapper(private val context: Context) : TabContextMapper {
  override fun createContextMap(): Map<PositionSortColumn, String> {
    // Only RETURNS differs from the holdings mapping, because it uses the positions-specific
    // returns label.
    return mapOf(
        PositionSortColumn.NAME to context.getString(StringResources.name),
        PositionSortColumn.LTP to context.getString(StringResources.ltp),
        PositionSortColumn.RETURNS to context.getString(StringResources.positionsReturns)
    )
  }
}
