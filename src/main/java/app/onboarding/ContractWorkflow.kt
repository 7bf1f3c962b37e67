package app.onboarding

import com.valdano.veldevia.onboarding.contract.repository.ContractRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterNotNull

class ContractWorkflow(private val repository: ContractRepository) : WorkflowRunner {

    // Unbuffered: emit returns once every collector has taken the value, and a collector takes
    // the next one only after handling the last, so the null that ends a run returns once the
    // run's state has been handled.
    private val eventFlow = MutableSharedFlow<WorkflowState?>()

    override val events: Flow<WorkflowState>
        get() = eventFlow.filterNotNull()

    override suspend fun execute() {
        runWorkflow()
        eventFlow.emit(null)
    }

    private suspend fun runWorkflow() {
        repository.fetchContract().run {
            // Emits at most one event; success with null data falls to the else branch, and a null
            // error emits nothing.
            if (isSuccess && data != null) {
                data?.let {
                    eventFlow.emit(WorkflowState.WorkflowReady(it))
                }
            } else {
                error?.let{
                    eventFlow.emit(WorkflowState.ErrorState(it))
                }
            }
        }
    }
}
