/*
 * Immutable snapshot of a selected scrip, defaulting to empty ids and position -1.
 */
package app.marketwatch

import app.ui.util.empty

data class SelectedScripState(
    val ppRefId: String = String.empty(),
    val instrumentId: String = String.empty(),
    val selectedPosition: Int = -1,
)
