/*
 * Holds three composable lambdas: edit and delete icons tinted with the theme's primary and
 * negative icon colors, and a ManageWatchListItem built from a fixed MarketWatch.
 */
package watchlist.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ape.image.ApeImage
import app.theme.ApeTheme
import app.watchlist3.MarketWatch
import com.valdano.veldevia.common.util.getColorFilter

object ManageWatchListItemComposables {
    val editIconLambda = @Composable {
        ApeImage(
            painter = painterResource(id = com.valdano.watchlist.R.drawable.ic_edit),
            contentDescription = "edit",
            colorFilter = getColorFilter(color = ApeTheme.colors.iconPrimary)
        )
    }

    /**
     * Uses the same drawable, description and tint as
     * EditWatchListItemComposables.deleteIconLambda. A change to one of them does not carry over
     * to the other.
     */
    val deleteIconLambda = @Composable {
        ApeImage(
            painter = painterResource(id = com.valdano.watchlist.R.drawable.ic_delete),
            contentDescription = "delete",
            colorFilter = getColorFilter(color = ApeTheme.colors.iconNegative)
        )
    }

    /**
     * The MarketWatch values are fixed, so every call shows the same row.
     */
    val stockItemLambda = @Composable {
        ManageWatchListItem(MarketWatch("1", "Infosys"))
    }
}
