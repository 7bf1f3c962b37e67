package login.ppi.component

import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ape.text.ApeText
import app.theme.LocalApeColors as LocalAppColors
import app.theme.ApeTheme
import resources.R

/**
 * A simple TopAppBar with a title, an optional back button and an optional action button.
 *
 * @param title Title text to be displayed in the TopAppBar
 * @param backgroundColor Tint applied to the navigation icon (defaults to the theme content color)
 * @param elevation Elevation for the TopAppBar shadow (defaults to 0.dp for no shadow)
 * @param navigationIcon Leading navigation icon (defaults to the bundled back icon)
 * @param showBackButton Whether to show the back button (defaults to true)
 * @param onActionClick Optional callback; when set, a trailing action button is shown
 * @param onBackPress Callback when back button is pressed
 */

@Composable
fun TopBar(
    title: String,
    backgroundColor: Color = LocalAppColors.current.content,
    elevation: Dp = 0.dp,
    navigationIcon: Painter = painterResource(id = R.drawable.ic_back),
    showBackButton: Boolean = true,
    onActionClick: (() -> Unit)? = null,
    onBackPress: () -> Unit,
) {
    // backgroundColor only tints the back icon; the bar background comes from the theme in
    // SimpleTopBarCore. The navigation slot is passed even when showBackButton is false, so
    // TopAppBar still gets a navigation icon that simply draws nothing.
    SimpleTopBarCore(
        title = title,
        elevation = elevation,
        navigationIcon = {
            if (showBackButton) {
                IconButton(
                    onClick = onBackPress,
                    modifier = Modifier.semantics { contentDescription = "back_button" },
                ) {
                    Icon(
                        painter = navigationIcon,
                        contentDescription = "navigation icon",
                        modifier = Modifier,
                        tint = backgroundColor,
                    )
                }
            }
        },
        actions = {
            if (onActionClick != null) {
                // The action is always the help drawable with no content description; only whether
                // it shows can be chosen.
                IconButton(
                    onClick = { onActionClick() },
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_help),
                        contentDescription = null,
                    )
                }
            }
        },
    )
}

@Composable
private fun SimpleTopBarCore(
    title: String,
    elevation: Dp,
    navigationIcon: @Composable () -> Unit,
    actions: @Composable () -> Unit = {},
) {
    // TopAppBar's actions slot takes a RowScope lambda, so the plain actions lambda is wrapped.
    // Height is fixed at 56.dp whatever the content.
    TopAppBar(
        title = {
            ApeText(
                text = title,
                modifier =
                    Modifier.semantics(mergeDescendants = false) {
                        // The title text is exposed as its own content description, without
                        // merging its descendants.
                        contentDescription = title
                    },
                style = ApeTheme.typography.title.copy(color = LocalAppColors.current.textPrimary),
            )
        },
        navigationIcon = navigationIcon,
        actions = { actions() },
        modifier = Modifier.height(56.dp),
        backgroundColor = LocalAppColors.current.background,
        contentColor = LocalAppColors.current.content,
        elevation = elevation,
    )
}
