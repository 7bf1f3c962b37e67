package orderbook

import app.ui.theme.ColorToken

/**
 * titleColors colours the title's words in turn.
 */
class ColoredTitle(
    val title: String,
    val titleColors: List<ColorToken>,
)
