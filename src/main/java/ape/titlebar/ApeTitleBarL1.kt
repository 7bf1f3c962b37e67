/*
 * Wraps the base title bar with a clickable avatar placed before the title, defaulting to the
 * profile drawable. Title, actions, container color and divider flag are passed through unchanged,
 * and elevation and icon tint keep the base defaults.
 */
package ape.titlebar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import avatar.ApeAvatar
import app.theme.ApeTheme
import resources.Drawables

@Composable
fun ApeTitleBarL1(
  modifier: Modifier = Modifier,
  title: String,
  painter: Painter = painterResource(Drawables.profileIcon),
  onLeadingIconClick: () -> Unit,
  containerColor: Color = ApeTheme.colors.backgroundPrimary(),
  showDivider: Boolean = false,
  actions: @Composable RowScope.() -> Unit = {},
) {
  // No onNavigationClick is passed, so the base shows no navigation button, and the avatar is the
  // only leading control.
  ApeTitleBarBase(
    modifier = modifier,
    title = title,
    actions = actions,
    titlePrefix = {
      ApeAvatar(
        image = painter,
        contentDescription = "Profile",
        modifier = Modifier
          .clickable(onClick = onLeadingIconClick),
      )
    },
    containerColor = containerColor,
    showDivider = showDivider,
  )
}
