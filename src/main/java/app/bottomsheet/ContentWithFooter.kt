package app.bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A sheet body: [content] takes the height left above [footer], which stays at the bottom.
 */
@Composable
fun ContentWithFooter(
    content: @Composable () -> Unit,
    footer: @Composable () -> Unit,
) {
    Column {
        Box(Modifier.weight(1f, fill = false)) { content() }
        footer()
    }
}
