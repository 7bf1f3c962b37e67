/*
 * Builds a full-width Material top app bar from theme defaults, with an optional prefix, title
 * text, suffix, navigation button and trailing actions, and can draw a divider along its bottom
 * edge. Inside the title slot a row places the prefix beside a column that stacks the title above
 * the suffix. A Box wraps the bar so the divider can be placed over it.
 */
package ape.titlebar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import app.ape.divider.ApeDivider
import app.ui.util.empty
import app.theme.ApeTheme
import ape.text.ApeText
import resources.Drawables

/**
 * This is a composable getter because theme colors can only be read during composition; it
 * supplies the default for iconTint.
 */
val defaultIconTint: Color
  @Composable get() = ApeTheme.colors.iconPrimary()

@Composable
fun ApeTitleBarBase(
  modifier: Modifier = Modifier,
  title: String = String.empty(),
  titleSuffix: @Composable (() -> Unit)? = null,
  iconTint: Color = defaultIconTint,
  actions: @Composable RowScope.() -> Unit = {},
  titlePrefix: @Composable (RowScope.() -> Unit)? = null,
  containerColor: Color = ApeTheme.colors.backgroundPrimary(),
  elevation: Dp = ApeTheme.spacing.elevation(),
  showDivider: Boolean = false,
  navigationIcon: Painter = painterResource(Drawables.navigationIcon),
  onNavigationClick: (() -> Unit)? = null,
) {
  Box(
    modifier = modifier.fillMaxWidth(),
  ) {
    TopAppBar(
      title = {
        Row(
          horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.itemGap()),
          verticalAlignment = Alignment.CenterVertically,
        ) {
          // The prefix is invoked with the row as receiver, so it can use RowScope modifiers.
          titlePrefix?.invoke(this)
          Column {
            // An empty title emits no text at all, so a bar with only a suffix has no blank line
            // above it.
            if (title.isNotEmpty()) {
              // The style depends only on whether a suffix is given: compact with a suffix,
              // regular without.
              ApeText(
                text = title,
                style = if (titleSuffix != null) ApeTheme.typography.titleCompact() else ApeTheme.typography.titleRegular(),
              )
            }
            titleSuffix?.invoke()
          }
        }
      },
      // The navigation icon is only shown when a click handler is given.
      navigationIcon =
        onNavigationClick?.let {
          {
            // Passing null instead of an empty lambda leaves TopAppBar with no navigation slot.
            IconButton(onClick = it) {
              Icon(
                painter = navigationIcon,
                contentDescription = null,
                tint = iconTint,
              )
            }
          }
        },
      actions = actions,
      backgroundColor = containerColor,
      contentColor = ApeTheme.colors.contentPrimary(),
      elevation = elevation,
    )

    // The divider is a sibling of the bar in the Box, aligned to the bottom center, so it overlays
    // the bar's lower edge instead of adding height below it.
    if (showDivider) {
      ApeDivider(
        modifier = Modifier
          .fillMaxWidth()
          .align(Alignment.BottomCenter),
      )
    }
  }
}
