/*
 * Holds shared Compose lambdas for the presenter title bar. previewActions draws two icon buttons
 * whose clicks do nothing, and preview hands that row to ApeTitleBarPresenter with a no-op close
 * handler.
 */
package ape.titlebar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ape.buttons.ApeIconButton
import resources.IxsaVo

object ApeTitleBarPresenterSingletons {
    /**
     * Adds no icons, leaving the title bar's action row empty.
     */
    val emptyActions: @Composable RowScope.() -> Unit =
        { }
    val previewActions: @Composable RowScope.() -> Unit = {
        ApeIconButton(onClick = { }, painter = painterResource(IxsaVo.primaryActionIcon), tint = defaultIconTint)
        ApeIconButton(onClick = { }, painter = painterResource(IxsaVo.secondaryActionIcon), tint = defaultIconTint)
    }
    /**
     * Draws the presenter title bar with fixed text, using previewActions as its right-hand
     * icons.
     */
    val preview: @Composable () -> Unit =
        { ApeTitleBarPresenter(title = "Title", onCloseClick = { }, actions = previewActions) }
}
