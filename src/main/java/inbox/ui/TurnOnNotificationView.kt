/*
 * Shows a dismissible prompt to turn on notifications, with a bell, a text column holding a title,
 * a message and an action button, and a close icon. The view keeps no state. It forwards the
 * button tap to onActionClick and the close-icon tap to onCloseClick, so the caller decides what
 * each one does.
 */
package inbox.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.notification.NotificationIcons
import app.notification.NotificationStrings
import app.theme.ApeTheme
import ape.button.AldaNorHugPrimarySmall
import ape.buttons.ButtonStyle
import ape.image.ApeImage
import ape.text.ApeText

@Composable
fun TurnOnNotificationView(modifier: Modifier = Modifier,
                           onActionClick : () -> Unit,
                           onCloseClick : () -> Unit
) {

    // The caller's modifier comes first and the background and padding are chained after it, so
    // any sizing or spacing the caller sets wraps the themed background.
    Row(
        modifier = modifier.then(
            Modifier
                .background(ApeTheme.colors.background)
                .padding(ApeTheme.spacing.medium)
        )
    ) {
        ApeImage(
            painter = painterResource(NotificationIcons.bell),
            contentDescription = "notification_icon",
            colorFilter = ColorFilter.tint(ApeTheme.colors.iconTint),
        )
        // weight(1f) lets the text column take all the width between the bell and the close icon.
        Column(modifier = Modifier.weight(1f)
            .padding(horizontal = ApeTheme.spacing.medium)
        ) {
            ApeText(
                text = stringResource(NotificationStrings.turnOnTitle),
                style = ApeTheme.typography.bodySmall.copy(
                    color = ApeTheme.colors.secondaryText
                )
            )

            ApeText(
                text = stringResource(NotificationStrings.turnOnMessage),
                modifier = Modifier.padding(top = ApeTheme.spacing.small),
                style = ApeTheme.typography.titleSmall.copy(
                    color = ApeTheme.colors.primaryText
                )
            )

            // The top padding uses the extra-small spacing, which is tighter than the small gap
            // between the title and the message.
            AldaNorHugPrimarySmall(
                modifier = Modifier
                    .padding(top = ApeTheme.spacing.extraSmall),
                text = stringResource(NotificationStrings.turnOnAction),
                buttonStyle = ButtonStyle.BRAND_PRIMARY,
                onClick = { onActionClick() }
            )
        }
        // Only this icon and the button react to taps. The row has no click handler, so taps
        // elsewhere do nothing.
        ApeImage(
            painter = painterResource(NotificationIcons.close),
            contentDescription = "notification_icon",
            modifier = Modifier.clickable { onCloseClick.invoke() },
            colorFilter = ColorFilter.tint(ApeTheme.colors.iconTint)
        )
    }
}
