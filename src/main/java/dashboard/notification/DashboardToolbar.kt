/*
 * Draws the dashboard's top bar: a profile avatar, an animated tab title, an optional search icon
 * and a notification icon. DashboardToolbar takes one alpha from the RemoteConfig, which reaches 1
 * unless the config is a ScrolledToolbar. It passes that alpha to the background, the elevation,
 * the title colour and the icon tint, so they all fade together as the page scrolls. Colour
 * choices depend on whether the config is Transparent, a ScrolledToolbar, and for ScrolledToolbar
 * its isLight() result.
 */
package dashboard.notification

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import common.R
import ape.image.ApeImage
import app.tabs3.Anchor
import app.tabs3.Tab
import app.watchlist.addnewtail.CircularImageView as CircularImageViewDetailed
import ape.text.ApeText
import app.theme.ApeTheme
import toolbarcolor.RemoteConfig
import toolbarcolor.ScrolledToolbar
import toolbarcolor.Transparent
import app.ui.util.empty

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun DashboardToolbar(
    modifier: Modifier,
    profileImageUrl: String?,
    onProfileIconClicked: () -> Unit,
    onNotificationClicked: () -> Unit,
    onSearchClicked: () -> Unit,
    elevation: Dp = 0.dp,
    navigationItem: Tab?,
    toolbarColorType: RemoteConfig,
    showSearchIcon: Boolean,
) {

    // Keyed on toolbarColorType, so a new config object rebuilds the derived alpha; derivedStateOf
    // also re-evaluates when state read inside getToolbarAlpha changes.
    val toolbarAlpha by remember(toolbarColorType) {
        derivedStateOf { toolbarColorType.getToolbarAlpha() }
    }

    // With no navigation item, nothing is drawn at all, not even an empty bar.
    if (navigationItem != null) {
        val gradientColor = ApeTheme.colors.background
        // Elevation grows with alpha only once the bar is nearly opaque: at alpha 0.95 it is 0.95
        // × medium spacing. Below 0.9, or for Transparent, the caller's elevation is used.
        TopAppBar(
            modifier = modifier,
            backgroundColor = gradientColor.copy(alpha = toolbarAlpha),
            elevation = if (toolbarColorType !is Transparent && toolbarAlpha >= 0.9) ApeTheme.spacing.medium * (toolbarAlpha) else elevation,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = ApeTheme.spacing.small),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ProfileImageComponent(
                    imageUrl = profileImageUrl,
                    onClick = { onProfileIconClicked() },
                )
                Box(
                    modifier = Modifier
                        .weight(1F)
                        .padding(horizontal = ApeTheme.spacing.small),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    // The title string comes from the tab's Offset anchor value used as a string
                    // resource id. The same when appears in ShowTitle, so new Anchor kinds must be
                    // handled in both.
                    val title = when (navigationItem.target) {
                        is Anchor.Offset -> stringResource(id = navigationItem.target.value)
                    }
                    // The container's own transition is None, so the only visible change is the
                    // child's fadeIn/fadeOut from animateEnterExit when the title string changes.
                    AnimatedContent(
                        targetState = title,
                        modifier = Modifier,
                        transitionSpec = { EnterTransition.None togetherWith ExitTransition.None },
                        label = "",
                    ) {
                        ShowTitle(
                            modifier = Modifier
                                .animateEnterExit(enter = fadeIn(), exit = fadeOut())
                                .semantics { testTag = "watchlist_header" },
                            navigationItem = navigationItem,
                            toolbarColorType = toolbarColorType,
                            alpha = toolbarAlpha,
                            title = it,
                        )
                    }
                }
                // Search and notification icons share one ColorFilter, so they always tint
                // identically.
                if (showSearchIcon)
                    ToolbarSearchIcon(
                        onSearchClicked = onSearchClicked,
                        colorFilter = toolbarColorType.getColorFilter(alpha = toolbarAlpha),
                    )

                NotificationIcon(
                    onClick = onNotificationClicked,
                    colorFilter = toolbarColorType.getColorFilter(alpha = toolbarAlpha),
                )
            }
        }
    }
}

// Scrolled toolbars fade in with the scroll percentage, capped at fully opaque.
private fun RemoteConfig.getToolbarAlpha(): Float {
    var alpha = 1f
    if (this is ScrolledToolbar) {
        // Scroll percent is scaled to 0..1, so 40 gives 0.4. A value of 100 or more leaves alpha
        // at 1.
        val scrolledAlpha = scrollPercent().toFloat() / 100
        if (scrolledAlpha < 1f) alpha = scrolledAlpha
    }
    return alpha
}

@Composable
fun ProfileImageComponent(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    onClick: () -> Unit,
) {

    // Keyed on imageUrl, so after a failed load the placeholder stays only until the URL
    // changes.
    var isImageLoadFailed by remember(imageUrl) {
        mutableStateOf(false)
    }

    IconButton(
        onClick = onClick,
        content = {
            if (imageUrl != null && !isImageLoadFailed) {
                // When the URL fails to load, onError flips the remembered flag, and the next
                // recomposition swaps in the local placeholder branch below.
                CircularImageViewDetailed(
                    contentScale = ContentScale.Crop,
                    modifier = modifier.size(ApeTheme.spacing.iconSize),
                    error = painterResource(id = R.drawable.ic_profile_hd),
                    model = imageUrl,
                    onError = {
                        isImageLoadFailed = true
                    }
                )
            } else {
                // Shown when there is no URL or after a load error, using the same drawable and
                // size as the error painter above.
                ApeImage(
                    painter = painterResource(id = R.drawable.ic_profile_hd),
                    contentDescription = null,
                    modifier = modifier.size(ApeTheme.spacing.iconSize),
                )
            }
        },
    )
}

/**
 * Receives AnimatedContent's state as Any. A non-String title falls back to an empty string rather
 * than failing.
 */
@Composable
fun ShowTitle(
    modifier: Modifier,
    navigationItem: Tab,
    toolbarColorType: RemoteConfig,
    alpha: Float,
    title: Any,
) {
    when (navigationItem.target) {
        is Anchor.Offset -> TextTitle(
            modifier = modifier,
            toolbarColorType = toolbarColorType,
            alpha = alpha,
            title = title as? String ?: String.empty(),
        )
    }
}

@Composable
fun TextTitle(
    modifier: Modifier = Modifier,
    toolbarColorType: RemoteConfig,
    alpha: Float,
    title: String,
) {
    // For Opaque-style configs and light scrolled bars, text switches at alpha 0.5. At 0.3 it uses
    // textInverse, and at 0.8 it uses textPrimary faded to 0.8. Transparent and dark scrolled bars
    // always use plain textPrimary.
    val textColor =
        if (toolbarColorType !is Transparent && (toolbarColorType !is ScrolledToolbar || toolbarColorType.isLight())) {
            if (alpha > 0.5)
                ApeTheme.colors.textPrimary.copy(alpha)
            else
                ApeTheme.colors.textInverse
        } else
            ApeTheme.colors.textPrimary

    ApeText(
        text = title,
        modifier = modifier,
        style = ApeTheme.typography.title.copy(
            color = textColor,
        ),
    )
}

@Composable
fun ToolbarSearchIcon(
    onSearchClicked: () -> Unit,
    colorFilter: ColorFilter?
) {
    // Search label comes from R.string.search, so screen readers announce it, unlike the avatar's
    // null description.
    IconButton(
        onClick = onSearchClicked,
        content = {
            ApeImage(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = stringResource(id = R.string.search),
                colorFilter = colorFilter,
            )
        },
    )
}

/**
 * Only light scrolled bars get a tint. At alpha 0.6 icons are iconPrimary at 0.6 opacity, and
 * below 0.5 they use iconInverse. Other configs return null, so drawables keep their own colours.
 */
@Composable
private fun RemoteConfig.getColorFilter(alpha: Float): ColorFilter? =
    if (this is ScrolledToolbar && isLight()) {
        if (alpha != 0f && alpha >= 0.5)
            ColorFilter.tint(ApeTheme.colors.iconPrimary.copy(alpha = alpha))
        else
            ColorFilter.tint(ApeTheme.colors.iconInverse)
    } else
        null
