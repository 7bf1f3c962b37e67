/*
 * Supplies two composable slots for the profile screen, a title-bar row showing the brand logo and
 * a help icon. Both are module-internal vars, so other code in the module can swap either lambda
 * before it is composed.
 */
package accounts.profile.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.ApeTheme
import resources.R

object ProfileComposables {
    /**
     * Declared as a RowScope extension, so it can only be invoked inside a Row.
     */
    internal var titleBarContent: @Composable RowScope.() -> Unit = {
        Image(
            painter = painterResource(
                id = R.drawable.brand_logo
            ), contentDescription = "brandlogo",
            modifier = Modifier.padding(ApeTheme.spacing.medium)
        )
    }
    /**
     * The help slot has no receiver scope, unlike the title-bar slot.
     */
    internal var helpTextContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.add_money_background),
            contentDescription = "Add Money help"
        )
    }
}
