/*
 * Describes a message sheet's content: most fields are mutable and optional, timestamp and
 * titleWidgetTag must be given, and both colors default to TRANSPARENT.
 */
package app.sheet

import app.ui.util.empty
import app.ui.theme.ColorToken
data class MessageSheet(
    var items: List<Any>? = null,
    val timestamp: Long,
    var title: String = String.empty(),
    val titleWidgetTag: String,
    var icon: Pair<String, String>? = null,
    var subtitle: String? = null,
    var positiveLabel: String? = null,
    var negativeLabel: String? = null,
    var footerText: String? = null,
    var backgroundColor: ColorToken = ColorToken.TRANSPARENT,
    var barColor: ColorToken = ColorToken.TRANSPARENT,
    var buttonsList: List<ActionButton> = listOf(),
    var dismissible: Boolean = false
)
