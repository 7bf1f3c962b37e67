package inappupdate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.update.StartDownload
import app.update.UpdateType
import app.update.prompt.updatePromptTemplate
import com.valdano.veldevia.R
import com.valdano.veldevia.app.update.inApp.promt.viewmodel.UpdatePromptViewModel
import promptstate.UpdatePromptState

/**
 * The in-app update strip: offers an available update (update or later), runs Play's flexible
 * update flow once approved, tells the download's progress, and shows the flow's result message
 * until it is closed.
 */
@Composable
fun InAppUpdateContent(viewModel: UpdatePromptViewModel = hiltViewModel()) {
    val state by viewModel.updateFlow.collectAsStateWithLifecycle()
    val message by viewModel.messageFlow.collectAsStateWithLifecycle()
    when (state) {
        UpdatePromptState.UPDATE_PROMPT -> updatePromptTemplate(
            message = stringResource(R.string.update_prompt_message),
            actionText = stringResource(R.string.update_prompt_action),
            onAction = viewModel::markUpdateApproved,
            onClose = viewModel::onLaterClicked,
        )

        UpdatePromptState.UPDATE_APPROVED -> StartDownload(
            onResultCancelled = viewModel::cancelUpdate,
            onResultFailed = viewModel::showFailureMessage,
            updateType = UpdateType.Flexible,
            triggerUpdate = viewModel::requestUpdate,
        )

        UpdatePromptState.DOWNLOADING -> updatePromptTemplate(message = stringResource(R.string.update_downloading_message))
        UpdatePromptState.DOWNLOADED -> updatePromptTemplate(message = stringResource(R.string.update_downloaded_message))
        else -> if (message.isNotEmpty()) {
            updatePromptTemplate(message = message, onClose = viewModel::clearMessage)
        }
    }
}
