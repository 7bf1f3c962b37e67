package app.result.fallback

import app.ui.theme.ColorToken
/**
 * Exit legs reuse SingleLayerOrderItem, so each leg carries type SINGLE_LAYER and its own
 * timestamp.
 */
class ExitLegVM (
    val header: String,
    val headerColors: List<ColorToken>,
    val exitLegItemVMS: List<SingleLayerOrderItem>

)
