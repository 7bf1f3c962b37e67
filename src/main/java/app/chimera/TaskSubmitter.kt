/*
 * Validates a task submission and, only when every check passes, passes it to the injected
 * ChimeraUseCase through fetchKeyValues and returns that call's success response. Invalid input
 * never reaches the handler; it is rejected with its own exception.
 */
package app.chimera

import app.ipc.messages.Priority
import com.valdano.chimera.vault.models.ChimeraUseCaseSuccessResponse
import common.enums.RetryCount
import lj.EmptyTaskListException
import lj.InvalidPriorityException
import lj.InvalidRetryCountException

open class TaskSubmitter(private val chimeraTaskHandler: ChimeraUseCase) {
    suspend fun submitTask(
        tasks: ArrayList<String>,
        key: String,
        retryCount: Int,
        priority: Priority,
        avoidBackPressure: Boolean,
        raiseOnBackPressure: Boolean
    ): ChimeraUseCaseSuccessResponse {
        // Checks run top to bottom and only the first failing one throws, so an empty list with a
        // bad retry count reports EmptyTaskListException. Retry counts from 0 to
        // RetryCount.THRICE.count and priority levels from LOW to HIGH, both ends included, pass.
        when {
            tasks.size < 1 ->
                throw EmptyTaskListException()
            retryCount > RetryCount.THRICE.count || retryCount < 0 ->
                throw InvalidRetryCountException()
            priority.level < Priority.PRIORITY_TYPE_LOW.level || priority.level > Priority.PRIORITY_TYPE_HIGH.level ->
                throw InvalidPriorityException()
            else -> {
                return chimeraTaskHandler.fetchKeyValues(
                    tasks,
                    retryCount,
                    priority,
                    avoidBackPressure,
                    raiseOnBackPressure
                )
            }
        }
    }

    companion object
}
