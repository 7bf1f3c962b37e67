/*
 * Shows a centered column with an alert icon, a title, a description and one full-width button,
 * spaced with theme values. It keeps no state, and tapping the button only calls the caller's
 * onBackClick.
 */
package app.ipo.header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.buttons.fullWidthSecondaryLarge as AldaNorFWSecondaryLarge
import ape.buttons.ButtonStyle
import ape.image.ApeImage as LocalImage
import ipo.R
import ape.text.ApeText
import app.theme.ApeTheme

/**
 * The caller decides what a back tap does, such as closing the sheet, because the composable only
 * forwards the tap.
 */
@Composable
fun IpoBlockedUserBottomSheet(onBackClick: () -> Unit) {

    // Children are centered horizontally; vertical centering only shows when the column gets more
    // height than its content needs.
    Column(
        modifier = Modifier.padding(ApeTheme.spacing.outer),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        LocalImage(
            painterResource(id = R.drawable.ic_blocked_user_alert),
            "Alert Blocked User",
            Modifier.size(40.dp)
        )
        // Gaps follow a large, small, large pattern, so the title and description sit closer
        // together than the icon or button.
        Spacer(modifier = Modifier.height(ApeTheme.spacing.large))

        ApeText(
            text = stringResource(id = R.string.ipo_blocked_user_title),
            style = ApeTheme.typography.title.copy(
                color = ApeTheme.colors.textPrimary
            )
        )

        Spacer(modifier = Modifier.height(ApeTheme.spacing.small))

        ApeText(
            text = stringResource(id = R.string.ipo_blocked_user_description),
            style = ApeTheme.typography.body.copy(
                color = ApeTheme.colors.textSecondary
            )
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.large))

        // Text and style come from resources and theme, so no visuals are set here.
        AldaNorFWSecondaryLarge(
            text = stringResource(id = R.string.ipo_blocked_user_button),
            buttonStyle = ButtonStyle.BRAND_PRIMARY,
            onClick = { onBackClick() }
        )
    }
}
