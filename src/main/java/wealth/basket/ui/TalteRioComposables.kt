/*
 * Holds two composable lambdas: a title bar slot that draws nothing and a grid item that adds a
 * vertical gap equal to the theme's large spacing.
 */
package wealth.basket.ui

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ApeTheme
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer as SpacerWidget
import androidx.compose.foundation.lazy.grid.LazyGridItemScope as ItemScope

internal object TalteRioComposables {

    val titleBar: @Composable RowScope.() -> Unit = {
        // no op
    }

    val item: @Composable ItemScope.() -> Unit = {
        SpacerWidget(modifier = Modifier.height(ApeTheme.spacing.large))
    }
}
