/*
 * Display data for an entry leg: header, its colours, description and status.
 */
package app.result.fallback

import app.ui.theme.ColorToken
class EntryLegVM(
    val header: String,
    val headerColors: List<ColorToken>,
    val description: String,
    val orderStatus: String,
    val orderStatusColor: ColorToken
)
