/*
 * Draws one full-width clickable row: an optional icon, then whatever the NavigationListType's
 * renderDetails and renderAction draw, spaced by the theme's medium spacing.
 */
package app.ui.navigation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ApeTheme

/**
 * A tappable list row: the leading [icon], the [title] laid out as [type] says, and the type's
 * trailing action.
 */
@Composable
fun ApeNavigationList(
    title: String,
    icon: (@Composable () -> Unit)? = null,
    type: NavigationListType = NavigationListType.DEFAULT,
    onClick: () -> Unit,
) {
    // Because clickable comes before padding, the padded edges also respond to taps.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(ApeTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium),
    ) {
        icon?.invoke()
        // weight(1f) gives the details all the width left after the icon and action, which pushes
        // the action to the row's end.
        type.renderDetails(Modifier.weight(1f), title, null)
        type.renderAction(null)
    }
}
