package welnevo.fundamentals.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.money.ShareInfoTopic
import app.theme.ApeTheme
import com.valdano.scrip_detail.bottomsheet.viewmodel.WelneVoViewModel
import kotlinx.coroutines.launch
import welnevo.WelneVoSection

/**
 * The info icon beside a scrip details section's title, then [extra]. A tap hands the title to
 * [onInfoClick] when given; otherwise it puts [shareInfo]'s explanation in the details' info
 * sheet and opens the sheet.
 */
@Composable
fun ScriptInfoButton(
    shareInfo: ShareInfoTopic,
    title: String,
    welneVoViewModel: WelneVoViewModel,
    state: ModalBottomSheetState,
    modifier: Modifier = Modifier,
    section: WelneVoSection? = null,
    extra: (@Composable () -> Unit)? = null,
    onInfoClick: ((String) -> Unit)? = null,
) {
    val scope = rememberCoroutineScope()
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = "$title info",
            tint = ApeTheme.colors.iconSecondary,
            modifier = Modifier.size(ApeTheme.spacing.smallIconSize).clickable {
                section?.let { welneVoViewModel.setSectionClicked(it.value) }
                if (onInfoClick != null) {
                    onInfoClick(title)
                } else {
                    welneVoViewModel.onInfoTopicClicked(shareInfo)
                    scope.launch { state.show() }
                }
            },
        )
        extra?.invoke()
    }
}
