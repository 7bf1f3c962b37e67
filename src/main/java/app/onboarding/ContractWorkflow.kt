package app.onboarding

import com.valdano.veldevia.onboarding.contract.repository.ContractRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow as z_2

class ContractWorkflow(private val repository: ContractRepository) : WorkflowRunner {

    private val eventFlow = MutableSharedFlow<WorkflowState>()

    override val events: z_2<WorkflowState>
        get() = eventFlow

    override suspend fun execute() = runWorkflow()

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
