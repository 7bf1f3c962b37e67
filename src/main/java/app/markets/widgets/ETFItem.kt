/*
 * Draws one bordered, clickable card for an exchange-traded fund: a logo loaded from a URL, the
 * fund name, then a title line and a subtitle line, both tinted by the trend status. An outer
 * Surface sets the card's width, shape and border, and a padded column stacks the content. Callers
 * pass already formatted title and subtitle strings, so no number formatting happens here.
 */
package app.markets.widgets

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ape.text.ApeText
import app.theme.ApeTheme
import avatar.ApeAvatarByUrl
import com.valdano.markets.R
import com.valdano.veldevia.common.util.TrendType
import com.valdano.veldevia.common.util.textColor as scripTextColor

@Composable
fun ETFItem(
    modifier: Modifier,
    name: String,
    symbol: String,
    scriptUrl: String,
    title: String,
    subtitle: String,
    status: TrendType,
    onClick: () -> Unit
) {
    // The card asks for at least itemWidth (160dp), as far as the incoming width bound allows.
    // Height IntrinsicSize.Min sizes it to the smallest intrinsic height of its content.
    Surface(
        modifier =
            modifier
                .widthIn(min = itemWidth)
                .clickable(onClick = onClick)
                .height(IntrinsicSize.Min),
        shape = shape,
        color = ApeTheme.colors.surface,
        border = BorderStroke(ApeTheme.spacing.stroke, ApeTheme.colors.border),
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.padding(ApeTheme.spacing.regular),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                // The same placeholder drawable shows while the logo loads and when loading fails,
                // so a bad or empty URL still leaves an icon of the same size.
                ApeAvatarByUrl(
                    url = scriptUrl,
                    placeholder = painterResource(R.drawable.ic_scrip_placeholder),
                    error = painterResource(R.drawable.ic_scrip_placeholder),
                    contentDescription = stringResource(R.string.scrip_logo),
                    size = ApeTheme.spacing.medium
                )

                Spacer(Modifier.height(ApeTheme.spacing.small))

                // With minLines and maxLines both set to 2, every name block has the height of two
                // lines. A one-line name takes as much room as a two-line one, so cards line up,
                // and longer names are cut at two lines.
                ApeText(
                    text = name,
                    style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary),
                    textAlign = TextAlign.End,
                    maxLines = 2,
                    minLines = 2
                )

                Spacer(Modifier.height(ApeTheme.spacing.regular))

                // The title and subtitle both take their colour from the status value, so the two
                // lines always share one trend tint.
                ApeText(
                    text = title,
                    style = ApeTheme.typography.body.copy(color = status.scripTextColor())
                )

                Spacer(Modifier.height(ApeTheme.spacing.extraSmall))

                ApeText(
                    text = subtitle,
                    style = ApeTheme.typography.caption.copy(color = status.scripTextColor())
                )
            }
        }
    }
}

/**
 * This is a getter rather than a stored value because ApeTheme can only be read during
 * composition. The corner radius follows the theme's small spacing.
 */
private val shape
    @Composable get() = RoundedCornerShape(ApeTheme.spacing.small)

private val compactWidth = 150.dp
private val itemWidth = 160.dp
