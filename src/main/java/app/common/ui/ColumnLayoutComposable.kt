/*
 * Column-scope slot that places the buy/sell page inside a full-width Box. It passes scroll state,
 * items, callback and flag straight through and ignores the scope argument.
 */
package app.common.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.s_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import y.c0_2

internal class ColumnLayoutComposable(
    private val scrollState: s_2,
    private val items: List<*>,
    private val callback: (Any, Any) -> Unit,
    private val flag: Boolean
) : @Composable (c0_2) -> Unit {
    @Composable
    override fun invoke(scope: c0_2) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // A plain Modifier is enough here because the Box already sets the width.
            BuySellScreenPage(Modifier, scrollState, items, callback, flag)
        }
    }
}
