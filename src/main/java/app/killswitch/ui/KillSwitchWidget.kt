/*
 * Renders a kill-switch notice as a column with an optional full-width network image, then a
 * padded block holding a centered title and subtitle and a close button. The caller gets onShown
 * once when the widget enters composition, and onCloseClicked when the button is pressed.
 */
package app.killswitch.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import te.AldaNorFWTertiaryLarge
import ape.buttons.ButtonStateHolder
import ape.text.ApeText
import ape.image.RemoteImage as NetworkImage
import app.resources.R
import app.theme.ApeTheme
import app.ui.util.empty

@Composable
fun KillSwitchWidget(
    modifier: Modifier,
    title: String,
    subTitle: String,
    imageUrl: String = String.empty(),
    onShown: () -> Unit = {},
    onCloseClicked: () -> Unit
) {
    Column(modifier = modifier) {
        // Because the key is Unit, onShown runs once each time the widget enters composition, not
        // on recomposition, and a different onShown passed later is not invoked.
        LaunchedEffect(Unit) {
            onShown.invoke()
        }
        // With the default empty imageUrl the image is skipped, so the padded text block starts at
        // the top.
        if (imageUrl.isNotEmpty()) {
            NetworkImage(
                imageUrl,
                "Link aadhaar image",
                Modifier.fillMaxWidth()
            )
        }
        Column(
            modifier = Modifier.padding(horizontal = ApeTheme.spacing.medium)
        ) {
            Spacer(modifier = Modifier.height(height = ApeTheme.spacing.medium))
            TitleSubTitle(
                Modifier, title,
                subTitle
            )
            Spacer(modifier = Modifier.height(height = ApeTheme.spacing.medium))
            // remember keeps one holder across recompositions, so the button state is not rebuilt
            // each time the widget redraws.
            val buttonState = remember {
                ButtonStateHolder(true)
            }
            // The label is the close string resource, uppercased with Kotlin's locale-independent
            // uppercase().
            AldaNorFWTertiaryLarge(
                Modifier.padding(
                    bottom = ApeTheme.spacing.large
                ),
                buttonState,
                stringResource(R.string.close).uppercase(),
                onCloseClicked
            )
        }
    }
}

@Composable
private fun TitleSubTitle(
    modifier: Modifier,
    title: String,
    subTitle: String,
) {
    Column(
        modifier = modifier
    ) {
        // Title and subtitle differ only in typography and color tokens, and both are
        // center-aligned.
        ApeText(
            text = title,
            modifier = Modifier,
            style = ApeTheme.typography.title.copy(
                color = ApeTheme.colors.textPrimary,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(height = ApeTheme.spacing.small))
        ApeText(
            text = subTitle,
            style = ApeTheme.typography.body.copy(
                color = ApeTheme.colors.textSecondary,
                textAlign = TextAlign.Center
            )
        )
    }
}
