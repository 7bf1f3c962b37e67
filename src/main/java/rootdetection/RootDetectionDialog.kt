/*
 * Shows a single-action dialog reporting that root was detected. Both the dismiss request and the
 * exit button dispatch a back press on the hosting activity.
 */
package rootdetection

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.DialogProperties
import androidx.fragment.app.FragmentActivity
import ape.dialogs.singleActionDialog
import com.valdano.veldevia.R

@Composable
fun RootDetectionDialog() {
    // The cast requires this composable to be hosted in a FragmentActivity; any other context
    // throws ClassCastException.
    val activity = (LocalContext.current as FragmentActivity)
    singleActionDialog(
        onDismissRequest = { activity.onBackPressedDispatcher.onBackPressed() },
        title = stringResource(R.string.root_detected_title),
        body = stringResource(R.string.root_detected_message),
        primaryText = stringResource(R.string.exit_text),
        primaryActionClick = {
            activity.onBackPressedDispatcher.onBackPressed()
        },
        properties = DialogProperties(
            dismissOnBackPress = false,
            dismissOnClickOutside = false,
        ),
    )
}
