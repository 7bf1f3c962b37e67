/*
 * Holds shared Compose lambdas for the L2 title bar. previewActions draws two icon buttons whose
 * clicks do nothing, and preview hands that row to ApeTitleBarL2 with a no-op back handler.
 */
package ape.titlebar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ape.buttons.ApeIconButton
import resources.IxsaVo

object ApeTitleBarL2Singletons {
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
     * Draws an L2 title bar with fixed text, using previewActions as its right-hand icons.
     */
    val preview: @Composable () -> Unit =
        { ApeTitleBarL2(title = "Title", onBackClick = { }, actions = previewActions) }
}
