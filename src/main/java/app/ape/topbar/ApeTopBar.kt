/*
 * Builds a themed Material top app bar. drawTopBar wraps the caller's painter and click handler in
 * an IconButton for the navigation slot, then passes the title, elevation and action slot to the
 * private drawSimpleTopBar. drawSimpleTopBar fills a TopAppBar with the theme's background and
 * onBackground colours and renders the title with a semantics block that sets the title string as
 * its content description.
 */
package app.ape.topbar

import androidx.compose.material.AppBarDefaults
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import app.theme.ApeTheme
import ape.icon.ApeIcon
import app.ape.resources.R
import ape.text.ApeText

@Composable
fun drawTopBar(
    title: String,
    painter: Painter,
    navigationTint: Color = ApeTheme.colors.iconTint,
    elevation: Dp = AppBarDefaults.TopAppBarElevation,
    onClick: () -> Unit,
    actionButtons: @Composable () -> Unit = {}
) {
    drawSimpleTopBar(
        title = title,
        elevation = elevation,
        navigation = {
            IconButton(onClick = onClick) {
                // The icon's accessibility label is a fixed string resource, not the title; its
                // tint defaults to the theme's icon tint.
                ApeIcon(painter, stringResource(R.string.leading_icon_description), tint = navigationTint)
            }
        },
        actionButtons = { actionButtons() }
    )
}

@Composable
private fun drawSimpleTopBar(
    title:String,
    elevation:Dp,
    navigation: @Composable () -> Unit,
    actionButtons: @Composable () -> Unit = {}
) {
    // Both colours are read from the theme at composition and passed to TopAppBar, so slot content
    // without an explicit colour uses onBackground.
    val background = ApeTheme.colors.background
    val content = ApeTheme.colors.onBackground
    // The title also sets its colour to onBackground explicitly, matching contentColor rather than
    // relying on it.
    TopAppBar(
        title = {
            ApeText(
                title,
                Modifier.semantics(false, TopBarTitleSemantics(title)),
                ApeTheme.typography.title.copy(color = ApeTheme.colors.onBackground)
            )
        },
        navigationIcon = { navigation() },
        actions = { actionButtons() },
        backgroundColor = background,
        contentColor = content,
        elevation = elevation
    )
}
