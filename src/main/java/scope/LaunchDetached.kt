package scope

import androidx.lifecycle.ViewModel
import app.thread.TaskExecutor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs the block on the app's IO scope rather than the view model's, so it finishes even when
 * called from onCleared.
 */
fun ViewModel.launchDetached(block: suspend CoroutineScope.() -> Unit): Job =
    TaskExecutor.ioScope.launch(block = block)
