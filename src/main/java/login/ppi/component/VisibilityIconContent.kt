/*
 * Holds a drawable id and content description, and its composable invoke draws that image, so
 * callers can build it and then call it like a function.
 */
package login.ppi.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

class VisibilityIconContent(
    @DrawableRes
    private val icon: Int,
    private val description: String
) {
    @Composable
    operator fun invoke() =
        Image(
            painter = painterResource(id = icon),
            contentDescription = description
        )
}
