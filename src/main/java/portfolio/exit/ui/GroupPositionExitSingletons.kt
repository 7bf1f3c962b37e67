package portfolio.exit.ui

import androidx.compose.runtime.Composable
import ape.text.ApeText
import app.portfolio3.StringResources
import app.theme.ApeTheme
import y.i0_2

internal object GroupPositionExitSingletons {
    /**
     * Renders the group exit button label in the theme's button text style.
     */
    var lambda1: @Composable (i0_2.() -> Unit) = {
        ApeText(
            w1.f_2.a(StringResources.groupExitButtonLabel),
            style = ApeTheme.typography().buttonStyle()
        )
    }
}
