/*
 * Renders one news entry as a clickable row with a cropped thumbnail on the left and a text column
 * on the right. The column holds the title with a trailing icon, a source-and-time caption, and a
 * divider. Tapping anywhere on the row passes the current Context and the item's URL to the
 * caller's callback, which decides what opening the story means. Null fields of NewsItemInfo are
 * replaced with empty strings rather than dropped, so incomplete items keep the same layout.
 * Spacing, colors and text styles all come from ApeTheme.
 */
package app.markets.widgets

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valdano.markets.R
import app.ape.divider.ApeDivider
import ape.image.RemoteImage as NetworkImage
import ape.image.ApeImage as PainterImage
import app.markets.ui.NewsItemInfo
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * Side length of the square thumbnail, so every row's image is 56 by 56 dp whatever the source
 * size; ContentScale.Crop fills that square.
 */
private val itemHeight = 56.dp

/**
 * A caller that passes its own modifier replaces the default start and top padding entirely,
 * because the default is not merged with the argument.
 */
@Composable
fun NewsItem(
    newsItemInfo: NewsItemInfo,
    onNewsClick: (Context, String) -> Unit,
    modifier: Modifier = Modifier.padding(
        start = ApeTheme.spacing.medium,
        top = ApeTheme.spacing.medium
    ),
) {
    // The Context is captured during composition because the click lambda runs outside
    // composition, where LocalContext.current cannot be read.
    val context = LocalContext.current
    // The clickable is chained after the caller's modifier, so any caller padding lies outside the
    // touch area. A null url becomes an empty string, so the callback must handle an empty URL
    // itself.
    val clickModifier = modifier
        .fillMaxWidth()
        .clickable { onNewsClick(context, newsItemInfo.url ?: "") }

    Row(
        modifier = clickModifier
    ) {
        // Thumbnail with rounded, bordered corners
        NetworkImage(
            modifier = Modifier
                .size(itemHeight)
                .clip(RoundedCornerShape(ApeTheme.spacing.small))
                .border(
                    BorderStroke(ApeTheme.spacing.hairline, ApeTheme.colors.imageBorder),
                    RoundedCornerShape(ApeTheme.spacing.small)
                ),
            url = newsItemInfo.imageUrl,
            contentDescription = stringResource(R.string.news_image_description),
            contentScale = ContentScale.Crop,
            error = painterResource(R.drawable.news_placeholder),
            placeholder = painterResource(R.drawable.news_placeholder),
        )

        // The start padding separates the text from the thumbnail, and fillMaxWidth lets the
        // column take the width the Row leaves after the 56 dp image.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = ApeTheme.spacing.medium
                )
        ) {

            // The end padding keeps the icon off the right edge, while the divider below has none
            // and runs to the edge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        end = ApeTheme.spacing.medium,
                    ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {

                // weight(1f) gives the title only the width left after the icon is measured, so a
                // long title wraps to two lines and then ellipsizes instead of pushing the icon
                // out.
                ApeText(
                    text = newsItemInfo.title ?: "",
                    modifier = Modifier
                        .weight(1f)
                        .padding(
                            end = ApeTheme.spacing.medium
                        ),
                    style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                // The tint recolors the drawable with iconTint whatever its own colors are.
                PainterImage(
                    painter = painterResource(R.drawable.news_icon),
                    contentDescription = stringResource(R.string.news_icon_description),
                    colorFilter = ColorFilter.tint(ApeTheme.colors.iconTint),
                )
            }

            // A null source or timestamp is formatted as an empty string, so the separator text
            // in the resource can still show.
            ApeText(
                text = stringResource(
                    R.string.news_source_time,
                    newsItemInfo.source ?: "",
                    newsItemInfo.timestamp ?: ""
                ),
                modifier = Modifier.padding(
                    top = ApeTheme.spacing.small
                ),
                style = ApeTheme.typography.caption.copy(color = ApeTheme.colors.textSecondary),
            )

            // The divider sits inside the text column, so it starts after the thumbnail; every
            // item draws one, including the last.
            ApeDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = ApeTheme.spacing.medium),
                color = ApeTheme.colors.divider,
                thickness = ApeTheme.spacing.hairline
            )
        }
    }
}
