/*
 * Stacks a title bar, content and an optional footer, in that order, inside a full-width column.
 */
package app.markets.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun MarketSectionWidget(
    modifier: Modifier = Modifier,
    titleBar: @Composable () -> Unit,
    content: @Composable () -> Unit,
    footer: (@Composable () -> Unit)? = null,
) {
    Column(modifier.fillMaxWidth()) {
        titleBar()
        content()
        // A null footer adds nothing below the content.
        footer?.invoke()
    }
}
