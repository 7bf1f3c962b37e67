package app.result.fallback

import app.ui.theme.ColorToken
/**
 * A group order's exit legs: each row is a stop-loss or target state (OrderMapper.buildStopLossState,
 * a progress state until the leg exists).
 */
class ExitLegVM (
    val header: String,
    val headerColors: List<ColorToken>,
    val exitLegItems: List<OpenOrderScreenState>

)
