/*
 * Describes one timeline entry: its two texts with their style and color tokens, an icon resource
 * with its size and color, and the connector line color.
 */
package app.timeline

import androidx.compose.ui.unit.Dp
import app.ui.theme.ColorToken
import typography.Amount

data class TimelineItemVM(
    val title: String,
    val subTitle: String,
    val titleStyle: Amount,
    val titleColor: ColorToken,
    val subTitleStyle: Amount,
    val subTitleColor: ColorToken,
    val iconId: Int,
    val iconColor: ColorToken,
    val iconSize: Dp,
    val lineColor: ColorToken
)
