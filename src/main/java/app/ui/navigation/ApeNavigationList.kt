package app.ui.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import app.theme.ApeTheme
import ui.button.TransparentTappableButton

@Composable
fun ApeNavigationListElement(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    leading: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
    navigationListType: ApeNavigationListType,
    trailing: String? = null,
) {
    // The list type renders title and subtitle as details and trailing as the action.
    ApeNavigationListElementBase(
        modifier = modifier,
        leading = leading,
        details = { colModifier -> navigationListType.renderDetails(colModifier, title, subtitle) },
        action = { navigationListType.renderAction(trailing) },
        onClick = onClick,
    )
}

/**
 * Lays out the leading content, the details and the action in a row, with a
 * transparent tappable layer over the whole element.
 */
@Composable
fun ApeNavigationListElementBase(
    modifier: Modifier = Modifier,

    leading: (@Composable () -> Unit)? = null,

    details: @Composable (Modifier) -> Unit,

    action: @Composable () -> Unit,

    onClick: () -> Unit,
) = Box(
    modifier = modifier.clip(RectangleShape),
    contentAlignment = Alignment.TopStart
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(ApeTheme.spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.medium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without a leading slot, the row starts directly with the details.
        leading?.invoke()

        // Weight 1f gives details all width left after leading and action.
        details(Modifier.weight(1f))

        action()
    }

    // Drawn last, so it lies above the row and takes taps anywhere on the element; matchParentSize
    // fits it to the Box without enlarging it.
    TransparentTappableButton(
        modifier = modifier.matchParentSize(), isTapAllowed = true,
        onClick = onClick
    )
}
