/*
 * Holds a composable lambda that draws the close icon. The icon carries a semantics test tag so UI
 * tests can find it.
 */
package watchlist.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import ape.image.ApeImage

object EditTopAppBarComposables {
    val closeIconLambda = @Composable {
        ApeImage(
            painter = painterResource(id = com.valdano.watchlist.R.drawable.ic_close),
            contentDescription = "close",
            modifier = Modifier.semantics {
                // Compose UI tests match on this exact string, so changing it changes how tests
                // find the icon.
                testTag = "edit_watchlist_close"
            }
        )
    }
}
