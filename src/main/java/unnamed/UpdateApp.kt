/*
 * Lays out an update screen: a scrolling column with an image loaded from imageUrl, a title and a
 * subtitle, and a button column pinned to the bottom of the same Box on top of it. The button
 * state is built from buttonData's primary and secondary flags, and a tap goes straight to
 * onButtonClicked. Title and SubTitle only apply the theme's text styles and colors.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.ape.button.AldaNorFWPrimaryLarge
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.image.ApeAsyncImage as AsyncImage
import resources.UpdateAppStrings
import ape.text.ApeText
import app.theme.ApeTheme
import app.updateapp.ButtonData

@Composable
private fun SubTitle(subtitle: String) = ApeText(
    text = subtitle,
    style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary)
)

@Composable
private fun Title(title: String) = ApeText(
    text = title,
    style = ApeTheme.typography.heading.copy(color = ApeTheme.colors.textPrimary),
)


@Composable
fun UpdateApp(
    modifier: Modifier,
    imageUrl: String,
    title: String,
    subtitle: String,
    buttonData: ButtonData,
    onButtonClicked: () -> Unit,
) {
    Box(
        modifier = modifier.fillMaxSize()
    ) {
        // Only this column scrolls, and its horizontal padding matches the button column's, so
        // both share the same left edge.
        Column(
            modifier = Modifier
                .padding(horizontal = ApeTheme.spacing.medium)
                .verticalScroll(rememberScrollState())
        ) {
            Spacer(modifier = Modifier.height(ApeTheme.spacing.large))

            // Square image whose side is three times the theme's large spacing. Its description
            // comes from a string resource, not from the title.
            AsyncImage(
                model = imageUrl,
                modifier = Modifier.size(
                    ApeTheme.spacing.large + ApeTheme.spacing.large + ApeTheme.spacing.large
                ),
                contentDescription = stringResource(id = UpdateAppStrings.imageDescription)
            )

            Spacer(modifier = Modifier.height(ApeTheme.spacing.medium))

            Title(title)

            Spacer(modifier = Modifier.height(ApeTheme.spacing.small))

            SubTitle(subtitle)

            Spacer(modifier = Modifier.height(ApeTheme.spacing.small))

            // With the previous spacer, this leaves small + large + extraSmall of empty space
            // after the subtitle, which is where the overlaid button column sits.
            Spacer(modifier = Modifier.height(ApeTheme.spacing.large + ApeTheme.spacing.extraSmall))
        }

        // Declared after the scrolling column in the same Box, so it is drawn above it and stays
        // at the bottom-start corner while the content scrolls underneath.
        Column(
            modifier = Modifier
                .padding(horizontal = ApeTheme.spacing.medium)
                .align(Alignment.BottomStart)
        ) {
            // Rebuilt when the primary or secondary state changes
            val key = remember(buttonData.buttonState.isPrimary, buttonData.buttonState.isSecondary) {
                // Both states are read when this holder is built; a change to either rebuilds it.
                ButtonStateHolder(
                    buttonData.buttonState.isPrimary,
                    buttonData.buttonState.isSecondary
                )
            }
            AldaNorFWPrimaryLarge(
                state = key,
                text = buttonData.text,
                buttonStyle = ButtonStyle.BRAND_PRIMARY,
                onClick = { onButtonClicked() }
            )
        }

        // With no align modifier, the Box places this spacer at its top-start corner.
        Spacer(modifier = Modifier.height(ApeTheme.spacing.small))
    }
}
