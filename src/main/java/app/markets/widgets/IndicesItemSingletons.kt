/*
 * Holds two prebuilt composable lambdas for the indices tile. The first draws a padded column with
 * a circular logo above a row that pairs a localised label with a sideways arrow. The second calls
 * indicesItem with fixed Sensex figures formatted through formatNumber, plus an empty trailing
 * lambda.
 */
package app.markets.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme
import com.valdano.markets.R
import com.valdano.veldevia.common.util.TrendType
import app.layout2.IxsaVoData
import app.layout2.ScripPriceState
import ape.text.ApeText as AppText
import util.format.formatNumber

/** The index logo's size on the indices tile. */
private val LogoSize = 24.dp

/**
 * Each property is initialised once, on first access, so every caller shares a single lambda
 * instance.
 */
internal object IndicesItemSingletons {
    /**
     * The vertical padding is medium plus small spacing, so the tile is inset more from top and
     * bottom than from the sides. SpaceBetween separates the logo and the label row only if the
     * column is given more height than its content.
     */
    val lambda1: @Composable () -> Unit = {
        Column(
            modifier = Modifier.padding(
                horizontal = ApeTheme.spacing.medium,
                vertical = ApeTheme.spacing.medium + ApeTheme.spacing.small
            ),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // The size is applied before the clip, so the 24dp square is cut to a circle.
            Image(
                painter = painterResource(id = R.drawable.ic_index_logo),
                contentDescription = "",
                modifier = Modifier
                    .size(LogoSize)
                    .clip(CircleShape)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AppText(
                    text = stringResource(id = R.string.indices_label),
                    style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary)
                )
                // A positive rotation in Compose turns clockwise, so the arrow is drawn a quarter
                // turn from its drawable. Unlike the logo, it has a localised description.
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow),
                    contentDescription = stringResource(id = R.string.indices_arrow_description),
                    modifier = Modifier.rotate(90f),
                    colorFilter = ColorFilter.tint(color = ApeTheme.colors.iconSecondary)
                )
            }
        }
    }
    /**
     * The subtitle joins the signed change and the parenthesised percentage with one space. The
     * trailing null fills the tenth parameter by position, so reordering indicesItem's parameters
     * would change its meaning.
     */
    val lambda2: @Composable () -> Unit = {
        indicesItem(
            modifier = Modifier.width(500.dp),
            name = "Sensex",
            title = 61910.45.formatNumber(),
            subtitle = 39.2.formatNumber(showSign = true) + " " +
                12.0.formatNumber(asPercent = true, inParentheses = true),
            ixsaVoData = IxsaVoData(23, 45, 0),
            status = TrendType.Positive,
            instrumentId = "IDIRUF",
            exchange = "NSE",
            priceInfo = ScripPriceState(),
            null
        ) {

        }
    }
}
