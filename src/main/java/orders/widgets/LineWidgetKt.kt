/*
 * Draws a themed horizontal divider, adding a fixed test tag to the caller's modifier so tests can
 * find it.
 */
package orders.widgets

import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.theme.ApeTheme

@Composable
fun LineWidget(modifier: Modifier = Modifier) {
    Divider(
        modifier = modifier.testTag("test_tag_widget_line_widget"),
        color = ApeTheme.colors.n3000
    )
}
