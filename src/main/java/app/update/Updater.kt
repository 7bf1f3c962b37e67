/*
 * Requests an update once and launches the returned Play flow through an ActivityResult launcher,
 * but only while the host is resumed. If the host is not resumed, it reports onResultFailed
 * instead. A result of RESULT_CANCELED calls onResultCancelled, and any other result besides
 * RESULT_OK calls onResultFailed.
 */
package app.update

import android.app.Activity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.Lifecycle
import com.valdano.veldevia.common.util.OnLifecycleEvent

@Composable
fun StartDownload(
    onResultCancelled: () -> Unit,
    onResultFailed: () -> Unit,
    updateType: UpdateType,
    triggerUpdate: (UpdateType, (IntentSenderRequest) -> Unit) -> Unit,
) {
    var isDownloading by remember { mutableStateOf(false) }

    // Every other event, including ON_PAUSE, clears the flag, so it is true only between ON_RESUME
    // and the next event.
    OnLifecycleEvent { _, event ->
        isDownloading = event == Lifecycle.Event.ON_RESUME
    }

    val startIntentSenderForResult =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartIntentSenderForResult()) { result ->
            when (result.resultCode) {
                Activity.RESULT_CANCELED -> {
                    onResultCancelled()
                }

                Activity.RESULT_OK -> {
                    // Ignore
                }

                else -> {
                    onResultFailed()
                }
            }
        }

    // Keyed on Unit, so it runs once while this composable stays in composition, and later changes
    // to updateType do not trigger it again.
    LaunchedEffect(Unit) {
        triggerUpdate(updateType) {
            // The flag is read when the request arrives, not when the update was triggered.
            if (isDownloading) {
                startIntentSenderForResult.launch(it)
            } else {
                onResultFailed()
            }
        }
    }
}
