/*
 * Provides a composable that draws the ic_help drawable as an Icon, tinted with the theme's muted
 * color and given the content description "help".
 */
package login.ppi.component

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.LocalApeColors as LocalAppColors
import login.R

internal object HelpIconSlot {
    @Composable
    fun renderHelpIcon() {
        Icon(
            painter = painterResource(R.drawable.ic_help),
            contentDescription = "help",
            tint = LocalAppColors.current.muted
        )
    }
}
