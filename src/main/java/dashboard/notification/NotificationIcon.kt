package dashboard.notification

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ape.image.ApeImage
import common.R

/**
 * The dashboard toolbar's notification bell; a tap opens the inbox.
 */
@Composable
fun NotificationIcon(
    onClick: () -> Unit,
    colorFilter: ColorFilter?
) {
    IconButton(
        onClick = onClick,
        content = {
            ApeImage(
                painter = painterResource(id = R.drawable.dash_ic_notification),
                contentDescription = stringResource(id = R.string.dash_notifications),
                colorFilter = colorFilter,
            )
        },
    )
}
