package orderbook

import typography.Amount
import androidx.compose.ui.unit.Dp
import app.ui.theme.ColorToken
/**
 * One timeline row: its title and subtitle with their styles, and the icon beside it (drawable,
 * size, tint) above the divider that joins it to the next row. Every field is required.
 */
class TextStyleConfig(
    val title: String,
    val subtitle: String,
    val titleStyle: Amount,
    val subtitleStyle: Amount,
    val icon: Int,
    val iconTint: ColorToken,
    val iconSize: Dp,
    val dividerColor: ColorToken,
)
