/*
 * Holds reusable composable slot lambdas for the top bar, built once as object properties. The
 * action slot wraps the navigation icon in a button, and the portfolio slot passes that action
 * slot to drawTopBar.
 */
package app.ape.topbar

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.theme.ApeTheme
import ape.icon.ApeIcon
import resources.R

internal object ApeTopBarSingletons {
    val emptyTopBarContent: @Composable () -> Unit = {}
    val emptyTopBarBody: @Composable () -> Unit = {}
    /**
     * Draws the right-navigation drawable tinted with the theme's primary icon color.
     */
    val navigationIconSlot: @Composable () -> Unit = {
        ApeIcon(
            painter = painterResource(R.drawable.ic_navigation_right),
            contentDescription = "right navigation icon",
            tint = ApeTheme.colors.iconPrimary(),
        )
    }
    /**
     * The button's click handler does nothing; its content is the navigation icon slot above.
     */
    val actionIconSlot: @Composable () -> Unit = {
        IconButton(
            onClick = {},
            content = navigationIconSlot
        )
    }
    /**
     * Calls drawTopBar with a fixed "Portfolio" title, the portfolio icon, a no-op click and the
     * action slot as its action buttons.
     */
    val portfolioTitleSlot: @Composable () -> Unit = {
        drawTopBar(
            title = "Portfolio",
            painter = painterResource(R.drawable.ic_portfolio),
            onClick = { },
            actionButtons = actionIconSlot
        )
    }
}
