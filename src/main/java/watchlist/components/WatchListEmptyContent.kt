/*
 * Shows the empty watchlist screen: an image, a title, a subtitle and a full-width primary button,
 * centred in a padded column. When a ChimeraErrorCodeVM is passed, its title, subTitle and
 * primaryCta replace the default string resources. Any of them that is null, or a null error,
 * falls back to the matching default. A button click is forwarded to onAddItemsClick.
 */
package watchlist.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ape.button.AldaNorFWPrimaryRegular
import app.theme.ApeTheme
import ape.buttons.ButtonStateHolder
import ape.buttons.ButtonStyle
import ape.image.ApeImage
import ape.text.ApeText
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.watchlist.WatchListStrings
import imageurl.ImageFormat
import imageurl.ImageUrlBuilder

/**
 * This is the full-width primary button that ends the empty state. Its label is the error's
 * primaryCta when that is non-null, otherwise the default call-to-action resource.
 */
@Composable
internal fun TailItem(error: ChimeraErrorCodeVM?, onClick: () -> Unit) {
    val buttonText = error?.primaryCta ?: getDefaultCTA()
    AldaNorFWPrimaryRegular(
        Modifier.padding(ApeTheme.spacing.sectionSpacing()),
        ButtonStateHolder(isPrimary = true, false),
        text = buttonText,
        buttonStyle = ButtonStyle.BRAND_PRIMARY,
        onClick = onClick
    )
}

@Composable
internal fun WatchListEmptyContent(error: ChimeraErrorCodeVM?, onAddItemsClick : () -> Unit) {
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    // The image URL requests a height of 40% of the screen width, so a 400 dp wide screen asks for
    // a 160 dp by 400 dp image.
    val image = screenWidthDp * 0.4
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = ApeTheme.spacing.contentSpacing()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The loaded image is laid out at a fixed 160 dp height and full width, whatever size the
        // URL requested.
        ApeImage(
            ImageUrlBuilder(LocalContext.current.applicationContext)
                .directory("stocks/mobile")
                .fileName("watchlist_empty_state")
                .format(ImageFormat.PNG)
                .height(image.dp)
                .width(screenWidthDp.dp)
                .build(),
            "empty_image",
            Modifier
                .height(160.dp)
                .fillMaxWidth()
        )
        Spacer(Modifier.height(ApeTheme.spacing.contentSpacing()))
        // The title and subtitle fall back separately, so an error with only a title still shows
        // the default subtitle.
        ApeText(
            error?.title ?: getDefaultTitle(),
            style = ApeTheme.typography.title()
                .copy(color = ApeTheme.colors.textPrimary())
        )
        Spacer(Modifier.height(height = ApeTheme.spacing.textSpacing()))
        ApeText(
            error?.subTitle ?: getDefaultSubtitle(),
            style = ApeTheme.typography.body()
                .copy(color = ApeTheme.colors.textSecondary(), textAlign = TextAlign.Center)
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionSpacing()))

        TailItem(error = error, { onAddItemsClick() })
    }
}

/**
 * These lookups must be composable because stringResource reads resources from the current
 * composition.
 */
@Composable
private fun getDefaultCTA(): String {
    return stringResource(WatchListStrings.emptyStateCta)
}

@Composable
private fun getDefaultSubtitle(): String {
    return stringResource(WatchListStrings.emptyStateSubtitle)
}

@Composable
private fun getDefaultTitle(): String {
    return stringResource(WatchListStrings.emptyStateTitle)
}
