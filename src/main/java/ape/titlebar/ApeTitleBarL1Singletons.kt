/*
 * Supplies lambdas for ApeTitleBarL1: an empty actions slot, a two-button sample actions slot, and
 * a preview that renders the bar with a fixed title and that sample.
 */
package ape.titlebar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ape.buttons.ApeIconButton
import resources.ApeIcons

object ApeTitleBarL1Singletons {

    val emptyActions: @Composable RowScope.() -> Unit = {
    }

    /**
     * Both buttons use defaultIconTint and have empty click handlers, so they only show how icons
     * sit in the actions row.
     */
    val previewActions: @Composable RowScope.() -> Unit = {
        ApeIconButton(
            onClick = {
            },
            painter = painterResource(ApeIcons.primaryAction),
            tint = defaultIconTint,
        )
        ApeIconButton(
            onClick = {
            },
            painter = painterResource(ApeIcons.secondaryAction),
            tint = defaultIconTint,
        )
    }

    // 预览
    val preview: @Composable () -> Unit = {
        ApeTitleBarL1(
            title = "Title",
            onLeadingIconClick = {
            },
            actions = previewActions,
        )
    }
}
