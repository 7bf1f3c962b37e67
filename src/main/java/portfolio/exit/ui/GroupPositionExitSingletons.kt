/*
 * Holds one reusable composable lambda that shows the group exit button label in the theme's
 * button text style.
 */
package portfolio.exit.ui

import androidx.compose.runtime.Composable
import ape.text.ApeText
import app.portfolio3.StringResources
import app.theme.ApeTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.res.stringResource

internal object GroupPositionExitSingletons {
    /**
     * RowScope receiver means it can only be passed where row-scoped content is expected; being a
     * var, reassigning it changes every later use.
     */
    var lambda1: @Composable (RowScope.() -> Unit) = {
        ApeText(
            stringResource(StringResources.groupExitButtonLabel),
            style = ApeTheme.typography().buttonStyle()
        )
    }
}
