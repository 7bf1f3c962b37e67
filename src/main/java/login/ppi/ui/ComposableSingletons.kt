/*
 * Keeps one composable lambda as a shared object property, drawing an OTP character cell through
 * CharView with theme colors and curves.
 */
package login.ppi.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.LocalApeColors as localColors
import app.theme.LocalApeSpacing as localCurves
internal object ComposableSingletons {
    /**
     * The third argument picks the highlighted border color over the default, and the second
     * argument is ignored. The clip uses curveXSmall while the border uses curveSmall, so the two
     * corner radii can differ.
     */
    val otpHurdleLabel: @Composable (String, Boolean, Boolean) -> Unit = { text, _, hazeEnable ->
        val curves = localCurves.current
        val contentColor = if (hazeEnable) localColors.current.borderHighlighted else localColors.current.borderDefault
        CharView(
            text, Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(curves.curveXSmall))
                .border(
                    BorderStroke(1.dp, contentColor),
                    RoundedCornerShape(curves.curveSmall)
                )
        )
    }
}
