/*
 * Display settings for a support header. When omitted, message defaults to an empty string and
 * iconTint to ColorToken.TRANSPARENT.
 */
package orderbook

import app.ui.theme.ColorToken
import app.layout2.MessageWithFaq

class SupportHeader(
    val backgroundColor: ColorToken,
    val animation: Int,
    val title: String,
    val subTitle: MessageWithFaq,
    val titleColor: ColorToken,
    val subTitleColor: ColorToken,
    val message: String = "",
    val iconTint: ColorToken = ColorToken.TRANSPARENT,
)
