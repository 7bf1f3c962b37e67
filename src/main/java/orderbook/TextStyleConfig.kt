package orderbook

import typography.Amount
import androidx.compose.ui.unit.Dp
import app.ui.theme.ColorToken
/**
 * Every field is required with no defaults; fontSize takes a Dp value.
 */
class TextStyleConfig(
    val headline: String,
    val subtitle: String,
    val startAmount: Amount,
    val endAmount: Amount,
    val maxLines: Int,
    val textColor: ColorToken,
    val fontSize: Dp,
    val iconColor: ColorToken,
)
