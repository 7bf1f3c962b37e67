/*
 * Shows an empty-state screen made of an optional image, a title and an optional subtitle, stacked
 * and centred inside a Box that takes the caller's modifier.
 */
package ui.loadstate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import ape.image.ApeImage
import ape.image.RemoteImage
import ape.text.ApeText
import app.theme.ApeTheme
import resources.R

@Composable
fun DataNotAvailableContent(
    modifier: Modifier,
    imageUrl: String? = null,
    title: String? = null,
    subtitle: String? = null,
    hideImage: Boolean = false,
) {
    Box(modifier = modifier) {
        // The Column is padded and centred within the Box.
        Column(
            modifier = Modifier.padding(horizontal = ApeTheme.spacing.l).align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A non-empty imageUrl wins and shows a remote image even when hideImage is true.
            // Otherwise the bundled placeholder is shown unless hideImage is set, and an empty url
            // counts as none.
            when {
                !imageUrl.isNullOrEmpty() -> {
                    RemoteImage(
                        url = imageUrl,
                        contentDescription = stringResource(R.string.desc_no_data_available),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                    )
                }
                !hideImage -> {
                    ApeImage(
                        painter = painterResource(id = R.drawable.holding_no_data),
                        contentDescription = stringResource(id = R.string.desc_no_data_available),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                    )
                }
            }
            // This spacer is added even when no image is shown, so the title keeps the same top
            // gap.
            Spacer(modifier = Modifier.height(ApeTheme.spacing.s))
            // A null title falls back to the default no-data message, but an empty title is shown
            // as empty text.
            ApeText(
                text = title ?: stringResource(id = R.string.msg_data_not_available),
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = ApeTheme.typography.heading6.copy(color = ApeTheme.colors.titleText),
            )
            // Both the spacer and the centred subtitle are skipped when the subtitle is null or
            // empty.
            if (!subtitle.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(ApeTheme.spacing.subtitleSpacing))
                ApeText(
                    text = subtitle,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = ApeTheme.typography.paragraph1.copy(
                        color = ApeTheme.colors.subtitleText,
                        textAlign = TextAlign.Center,
                    ),
                )
            }
        }
    }
}
