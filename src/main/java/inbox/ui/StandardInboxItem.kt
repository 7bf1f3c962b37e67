/*
 * Renders one inbox entry as a row of a circular icon, a text column with title, message and time,
 * and a tinted trailing arrow. StandardInboxItem reads every shown value from the given
 * StandardInboxItemData and passes that same object back through onClick, so the caller decides
 * what a tap does.
 */
package inbox.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.inbox.model2.StandardInboxItemData
import app.theme.ApeTheme
import app.notification.NotificationIcons
import ape.image.ApeAsyncImage
import ape.image.ApeImage
import ape.text.ApeClickableText
import ape.text.ApeText
import com.valdano.veldevia.common.util.getColorFilter as themedColorFilter

/**
 * Both icon branches use this size, so the placeholder and the loaded image take the same space
 * and the text column does not shift.
 */
private val IconSize = 40.dp

/**
 * The URL branch passes the placeholder painter twice after the modifier, so the states those
 * slots cover show the same image as the no-URL branch. Crop fills the circle without
 * letterboxing.
 */
@Composable
private fun InboxIconView(imageUrl: String?) {
    // A null URL and an empty URL both fall back to the bundled placeholder, so no load is
    // attempted.
    if (imageUrl.isNullOrEmpty()) {
        // Fallback to default icon
        ApeImage(
            painter = painterResource(NotificationIcons.placeholder),
            contentDescription = "inbox_icon",
            modifier = Modifier.size(IconSize).clip(CircleShape)
        )
    } else {
        // Load from URL
        ApeAsyncImage(
            imageUrl,
            "inbox_icon",
            Modifier.size(IconSize).clip(CircleShape),
            painterResource(NotificationIcons.placeholder),
            painterResource(NotificationIcons.placeholder),
            contentScale = ContentScale.Crop
        )
    }
}

@Composable
fun StandardInboxItem(
    modifier: Modifier,
    data: StandardInboxItemData,
    onClick: (StandardInboxItemData) -> Unit){
    // The row's tap handler returns the item itself rather than an index. Clickable comes before
    // padding, so the padded margin is also part of the touch area.
    Row(
        modifier = modifier
            .clickable {  onClick(data)  }
            .padding(horizontal = ApeTheme.spacing.medium),
        verticalAlignment = Alignment.Top
    ) {
        InboxIconView(data.imageUrl)
        // weight(1f) gives the column all the width left after the icon and the arrow, so long
        // text wraps instead of pushing the arrow out.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
                .padding(horizontal = ApeTheme.spacing.medium)
        ) {
            // The title and the message also forward taps to onClick with the same data, so a tap
            // on the text reaches the caller just as a tap elsewhere in the row does.
            ApeClickableText(
                text = data.title,
                onClick = {  onClick(data)  },
                style = ApeTheme.typography.titleSmall.copy(
                    color = ApeTheme.colors.primaryText
                )
            )
            ApeClickableText(
                modifier = Modifier
                    .padding(top = ApeTheme.spacing.small),
                text = data.message,
                onClick = {  onClick(data)  },
                style = ApeTheme.typography.bodySmall.copy(
                    color = ApeTheme.colors.secondaryText
                )
            )
            ApeText(
                text = data.time,
                modifier = Modifier
                    .padding(top = ApeTheme.spacing.extraSmall),
                style = ApeTheme.typography.caption.copy(
                    color = ApeTheme.colors.tertiaryText
                )
            )
        }
        ApeImage(
            painter = painterResource(NotificationIcons.arrow),
            contentDescription = "inbox_arrow",
            colorFilter = themedColorFilter(color = ApeTheme.colors.iconTint),
        )
    }
}
