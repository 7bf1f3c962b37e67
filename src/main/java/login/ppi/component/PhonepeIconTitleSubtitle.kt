/*
 * Renders a header block: a row of profile avatar, forward arrow and app logo, then a bold title
 * and a secondary-colored subtitle. The public icon composable reads the profile image URL from
 * the header view model's state flow and hands it to a private stateless overload, so the row
 * recomposes whenever that state changes. Spacing comes from the theme's spacing composition
 * local, and one size value drives both the avatar and the logo.
 */
package login.ppi.component

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valdano.veldevia.app.R
import app.avatar.AvatarImage
import app.theme.ApeTheme
import app.theme.LocalApeColors
import app.theme.LocalApeSpacing as LocalPhonepeSpacing
import com.valdano.veldevia.login.ppi.viewmodel.PhonePeHeaderViewModel

/**
 * Stacks the icon row, the title and the subtitle in a top-aligned column. The caller's modifier
 * applies only to the outer column, never to the texts.
 */
@Composable
fun PhonepeIconTitleSubtitle(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String,
    showIcon: Boolean = true,
    size: Dp = 40.dp,
    hideArrowAndLogo: Boolean = false
) {
    val spacing = LocalPhonepeSpacing.current
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // With no model passed, this call resolves a PhonePeHeaderViewModel through
        // hiltViewModel(), so the title block depends on that view model too.
        PhonepeToWealthIcons(size = size, showIcon = showIcon, hideArrowAndLogo = hideArrowAndLogo)
        Text(
            text = title,
            modifier = Modifier
                .padding(top = spacing.spacingLarge),
            style = ApeTheme.typography.heading.copy(
                color = LocalApeColors.current.textPrimary,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 32.sp
            ),
        )
        Text(
            text = subtitle,
            modifier = Modifier
                .padding(top = spacing.spacingMedium),
            style = ApeTheme.typography.body.copy(
                color = LocalApeColors.current.textSecondary
            )
        )
    }
}

/**
 * The default model comes from hiltViewModel(), which reuses the instance held by the nearest
 * ViewModelStoreOwner. Pass a model explicitly to supply the header state some other way.
 */
@Composable
fun PhonepeToWealthIcons(
    size: Dp = 40.dp,
    showIcon: Boolean = true,
    hideArrowAndLogo: Boolean = false,
    inLight: Boolean = false,
    model: PhonePeHeaderViewModel = hiltViewModel()
) {
    // collectAsState subscribes to the state flow, and each new emission recomposes this function
    // with the latest profileImageUrl.
    val uiState by model.uiState.collectAsState()
    PhonepeToWealthIcons(
        imageUrl = uiState.profileImageUrl,
        size = size,
        showIcon = showIcon,
        hideArrowAndLogo = hideArrowAndLogo,
        inLight = inLight
    )
}

/**
 * Stateless overload told apart from the public one by its imageUrl parameter, so it can render
 * without any view model.
 */
@Composable
private fun PhonepeToWealthIcons(
    imageUrl: String?,
    size: Dp,
    showIcon: Boolean,
    hideArrowAndLogo: Boolean = false,
    inLight: Boolean = false
) {
    val spacing = LocalPhonepeSpacing.current
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With showIcon false, the URL is replaced by null before reaching AvatarImage; inLight is
        // forwarded as showPlaceholder, e.g. showIcon=false and inLight=true gives
        // AvatarImage(null, true, size).
        AvatarImage(imageUrl = if (showIcon) imageUrl else null, showPlaceholder = inLight, size = size)
        // The arrow and the app logo are shown only when not hidden
        if (!hideArrowAndLogo) {
            Image(
                painter = painterResource(R.drawable.forward_arrow),
                contentDescription = "forward arrow",
                modifier = Modifier
                    .padding(start = spacing.spacingMedium)
                    .size(spacing.spacingM1)
            )
            // The logo takes the same size as the avatar, while the arrow above uses the fixed
            // spacingM1 size.
            Image(
                painter = painterResource(R.drawable.sharemarket_logo),
                contentDescription = "Sharemarket app logo",
                modifier = Modifier
                    .padding(start = spacing.spacingMedium)
                    .size(size)
            )
        }
    }
}
