/*
 * Renders the IPO home page's empty state: a centered column with a remote illustration, a title
 * and a centered subtitle between gutter-high spacers. The illustration URL is built from a fixed
 * directory and file name at the size declared below, and the title string doubles as the image's
 * content description.
 */
package app.ipo.error

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ape.image.RemoteImage
import imageurl.ImageFormat
import imageurl.ImageUrlBuilder
import ipo.R
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * This size goes only to the URL builder; RemoteImage gets a bare Modifier, so these values do not
 * size the layout slot.
 */
private val emptyImageWidth = 160.dp
private val emptyImageHeight = 360.dp

@Composable
fun IpoHomePageEmptyState() {
    Column(
        modifier = Modifier
            .padding(horizontal = ApeTheme.spacing.gutter)
            .fillMaxWidth()
            .background(ApeTheme.colors.background),
        verticalArrangement = Arrangement.spacedBy(ApeTheme.spacing.gutter, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Under spacedBy, each spacer adds a gutter on top of the gutter gap to its neighbour, so
        // the image sits two gutters below the column's top.
        Spacer(Modifier.height(ApeTheme.spacing.gutter))
        val context = LocalContext.current.applicationContext
        // Illustration shown when no IPO is listed
        val imageUrl = ImageUrlBuilder(context)
            .directory("stocks/mobile")
            .fileName("IPO_no_listed_IPO")
            .format(ImageFormat.PNG)
            .width(emptyImageWidth)
            .height(emptyImageHeight)
            .build()
        RemoteImage(
            imageUrl,
            stringResource(R.string.ipo_empty_title),
            Modifier,
            contentScale = ContentScale.Crop
        )
        ApeText(
            stringResource(R.string.ipo_empty_title),
            style = ApeTheme.typography.title.copy(color = ApeTheme.colors.textPrimary)
        )
        // Only the subtitle sets TextAlign.Center, because column alignment centers each child but
        // not the wrapped lines within it.
        ApeText(
            stringResource(R.string.ipo_empty_subtitle),
            style = ApeTheme.typography.body.copy(
                color = ApeTheme.colors.textSecondary,
                textAlign = TextAlign.Center
            )
        )
        Spacer(Modifier.height(ApeTheme.spacing.gutter))
    }
}
