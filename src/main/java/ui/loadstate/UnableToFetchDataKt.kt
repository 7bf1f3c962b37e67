/*
 * Renders a full-screen error state: an optional remote image, a centered title and subtitle, and
 * a tappable retry row. The overload that takes the error model reads title, subtitle and button
 * text from it, swaps any null for a string resource, and hands off to the string overload. The
 * string overload lays out the column and passes the retry callback down to RefreshWidget. The
 * fallbacks are composable `stringResource` calls, so they are resolved during composition.
 */
package ui.loadstate

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import ape.image.ApeAsyncImage
import ape.image.ApeImage
import imageurl.ImageFormat
import imageurl.ImageUrlBuilder as TextBuilder
import ape.text.ApeText
import app.theme.ApeTheme
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.veldevia.common.util.getColorFilter as iconColorFilter
import infodetails.R
import androidx.compose.material.Text

/**
 * The whole row is clickable, not just the icon. A null text is shown as an empty label through
 * `orEmpty`. The icon's content description is always the default CTA string, whatever label is
 * passed.
 */
@Composable
fun RefreshWidget(
    modifier: Modifier,
    text: String? = stringResource(id = R.string.default_cta),
    onClickRetry: () -> Unit,
) {
    Row(
        modifier = modifier
            .clickable { onClickRetry() },
        horizontalArrangement = Arrangement.spacedBy(ApeTheme.spacing.base),
    ) {
        ApeImage(
            painter = painterResource(id = R.drawable.ic_refresh),
            contentDescription = stringResource(id = R.string.default_cta),
            colorFilter = iconColorFilter(),
        )
        ApeText(
            text = text.orEmpty(),
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.actionText),
        )
    }
}

@Composable
fun UnableToFetchData(
    modifier: Modifier = Modifier,
    error: ChimeraErrorCodeVM?,
    onClickRetry: () -> Unit,
) {
    // If `error` itself is null, all three values are null and each falls back to its default.
    val title: String? = error?.title
    val subTitle: String? = error?.subTitle
    val cta: String? = error?.primaryCta
    UnableToFetchData(
        modifier = modifier,
        title = title ?: getDefaultTitle(),
        subTitle = subTitle ?: getDefaultSubtitle(),
        ctaText = cta ?: getDefaultCTA(),
        onClickRetry = onClickRetry,
    )
}

/**
 * A default parameter applies only when the argument is omitted. For title and subtitle, an
 * explicit null is replaced again at the Text calls below. `ctaText` is passed through unchanged,
 * so a null shows an empty label rather than the default CTA.
 */
@Composable
fun UnableToFetchData(
    modifier: Modifier = Modifier,
    title: String? = getDefaultTitle(),
    subTitle: String? = getDefaultSubtitle(),
    ctaText: String? = getDefaultCTA(),
    onClickRetry: () -> Unit,
    hideImage: Boolean = false,
) {
    Column(
        modifier = modifier
            .padding(horizontal = ApeTheme.spacing.screenHorizontal)
            .fillMaxSize()
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
    ) {
        if (!hideImage) {
            // The same value sets both the on-screen height and the height requested in the image
            // URL, so the fetched asset matches the displayed height. The requested width is a
            // fixed 360 dp, while the displayed width fills the column.
            val imageHeight = 160
            val imageModifier = Modifier
                .height(imageHeight.dp)
                .fillMaxWidth()
            val context: Context = LocalContext.current.applicationContext
            ApeAsyncImage(
                TextBuilder(context)
                    .directory("stocks/mobile")
                    .name("data_fetch_error")
                    .format(ImageFormat.PNG)
                    .height(imageHeight.dp)
                    .width(360.dp)
                    .build(),
                contentDescription = stringResource(id = R.string.default_title),
                modifier = imageModifier,
            )
        }
        // The gaps between sections come from theme spacing tokens rather than fixed dp values.
        Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionGap))
        Text(
            text = title ?: getDefaultTitle(),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = ApeTheme.typography.title.copy(color = ApeTheme.colors.titleText),
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.textGap))
        Text(
            text = subTitle ?: getDefaultSubtitle(),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = ApeTheme.typography.subtitle.copy(
                color = ApeTheme.colors.subtitleText,
                textAlign = TextAlign.Center,
            ),
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.actionGap))
        // Aligning the modifier centers the retry row. The row keeps its own width, so only the
        // icon and label area responds to taps.
        RefreshWidget(
            modifier = Modifier.align(Alignment.CenterHorizontally),
            text = ctaText,
            onClickRetry = onClickRetry,
        )
    }
}

@Composable
private fun getDefaultCTA() = stringResource(id = R.string.default_cta)

@Composable
private fun getDefaultSubtitle() = stringResource(id = R.string.default_subtitle)

@Composable
private fun getDefaultTitle() =
    stringResource(id = R.string.default_title)
