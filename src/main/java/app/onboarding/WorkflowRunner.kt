package app.onboarding

import kotlinx.coroutines.flow.SharedFlow

/** Runs the onboarding workflow fetch; each run's outcome arrives on [events]. */
interface WorkflowRunner {
    val events: SharedFlow<WorkflowState>

    suspend fun execute()
}
