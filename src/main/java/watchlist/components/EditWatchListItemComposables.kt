/*
 * Holds two composable lambdas: a delete icon tinted with the theme's negative icon color, and an
 * EditWatchListItem built from fixed sample data.
 */
package watchlist.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import ape.image.ApeImage
import app.theme.ApeTheme
import app.watchlist3.WatchListScripItem
import com.valdano.veldevia.common.util.getColorFilter

object EditWatchListItemComposables {
    /**
     * The theme color is read each time the lambda runs, not when the object is created.
     */
    val deleteIconLambda = @Composable {
        ApeImage(
            painter = painterResource(id = com.valdano.watchlist.R.drawable.ic_delete),
            contentDescription = "delete",
            colorFilter = getColorFilter(color = ApeTheme.colors.iconNegative)
        )
    }

    /**
     * The scrip values are hard-coded, so every call shows the same entry.
     */
    val stockItemLambda = @Composable {
        EditWatchListItem(
            modifier = Modifier,
            marketWatchItem = WatchListScripItem("1", "INFY", "Infosys", "BSE", "")
        )
    }
}
