package app.onboarding

import kotlinx.coroutines.flow.Flow

/**
 * Runs the onboarding workflow fetch; each run's outcome arrives on [events], and [execute]
 * returns only once every collector of [events] has handled it.
 */
interface WorkflowRunner {
    val events: Flow<WorkflowState>

    suspend fun execute()
}
