/*
 * Shows a name as one row of text, then a small gap, then a tinted down-arrow image, all centred
 * vertically, as the face of a selector.
 */
package app.orders.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import com.valdano.veldevia.common.util.getColorFilter
import resources.R
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
internal fun DownArrowText(
    name: String,
    modifier: Modifier = Modifier,
    style: TextStyle = ApeTheme.typography.selectorText()
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, false) measures the text after the gap and arrow and lets it use only the
        // width it needs. A long name is then cut with an ellipsis while the arrow stays visible
        // right after it.
        ApeText(
            name,
            Modifier.weight(1f, false),
            style,
            TextOverflow.Ellipsis,
            1
        )
        Spacer(Modifier.width(ApeTheme.spacing.iconGap()))
        Image(
            painter = painterResource(R.drawable.ic_down_arrow),
            contentDescription = "selector",
            colorFilter = getColorFilter()
        )
    }
}
