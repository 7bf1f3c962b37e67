package dashboard.notification

import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import ape.image.ApeImage
import ape.text.ApeText
import com.valdano.veldevia.common.dashboard.toolbar.NotificationBellViewModel
import common.R

/**
 * The dashboard toolbar's notification bell; a tap opens the inbox. The bell's model counts the
 * inbox messages for the badge and logs the tap.
 */
@Composable
fun NotificationIcon(
    onClick: () -> Unit,
    colorFilter: ColorFilter?,
    viewModel: NotificationBellViewModel = hiltViewModel(),
) {
    val unreadCount by viewModel.unreadCountFlow.collectAsStateWithLifecycle()
    IconButton(
        onClick = {
            viewModel.onBellClicked()
            onClick()
        },
        content = {
            BadgedBox(badge = { if (unreadCount.isNotEmpty()) Badge { ApeText(text = unreadCount) } }) {
                ApeImage(
                    painter = painterResource(id = R.drawable.dash_ic_notification),
                    contentDescription = stringResource(id = R.string.dash_notifications),
                    colorFilter = colorFilter,
                )
            }
        },
    )
}
