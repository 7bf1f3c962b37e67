/*
 * Holds reusable composable lambdas, a themed divider and two tinted icons, each built once and
 * shared by every caller.
 */
package orders.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ape.image.ApeImage
import app.theme.ApeTheme
import com.valdano.veldevia.common.util.getColorFilter
import zennovio.R

// Shared composable pieces of the orders book details widget.
object ZennoVioDetailsComposables {

    /**
     * Has a LazyItemScope receiver, so it can be passed straight in as a lazy list item's content.
     */
    val dividerItem: @Composable LazyItemScope.() -> Unit = {
        Divider(color = ApeTheme.colors.divider)
    }

    val detailsIcon: @Composable () -> Unit = {
        ApeImage(painterResource(R.drawable.ic_details), "details", colorFilter = getColorFilter())
    }

    /**
     * Differs from detailsIcon only in its drawable; both use the same content description and
     * color filter.
     */
    val detailsAltIcon: @Composable () -> Unit = {
        ApeImage(painterResource(R.drawable.ic_details_alt), "details", colorFilter = getColorFilter())
    }
}
