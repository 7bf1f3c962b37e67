/*
 * Outcome of one contract fetch: either a ready WorkFlow, or an ErrorResponse kept private.
 */
package app.onboarding

import app.workflow.WorkFlow
import com.valdano.veldevia.core.network.response.ErrorResponse

sealed class WorkflowState {
    class WorkflowReady(val workflow: WorkFlow) : WorkflowState()
    class ErrorState(private val errorResponse: ErrorResponse) : WorkflowState()
}
