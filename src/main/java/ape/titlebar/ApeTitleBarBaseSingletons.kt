/*
 * Holds a shared no-op actions slot for title bars without action buttons.
 */
package ape.titlebar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ApeTitleBarBaseSingletons {

    val emptyActions: @Composable RowScope.() -> Unit = {
    }
}
