/*
 * Wraps caller content in a full-width, wrap-height box painted with the theme background and laid
 * out by applyDoubleWidthLayout, then insets that content by the medium spacing.
 */
package cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ApeTheme
import app.ui.layout.applyDoubleWidthLayout
import com.valdano.veldevia.common.util.toPx

@Composable
fun BaseTopCard(
    content: @Composable BoxScope.() -> Unit
) {

    // toPx converts the numeric value of the medium spacing, and the result is the expand width
    // handed to applyDoubleWidthLayout.
    val halfWidthPx = ApeTheme.spacing.medium.value.toPx()


    Box(
        modifier = Modifier
            .applyDoubleWidthLayout(
                expandAreaWidthPx = halfWidthPx
            )
            .wrapContentHeight()
            .fillMaxWidth()
            .background(
                color = ApeTheme.colors.background
            )
    ) {
        // The padding sits on an inner box, so the outer box's background also covers the padded
        // margin around the content.
        Box(
            modifier = Modifier.padding(ApeTheme.spacing.medium)
        ) {
            content()
        }
    }



}
