/*
 * Holds three corner-curve sizes in dp, defaulting from 4 to 24.
 */
package app.theme2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class AppCurves(
    val curveXSmall: Dp = 4.dp,
    val curveSmall: Dp = 8.dp,
    val curveXLarge: Dp = 24.dp

)
