package app.onboarding

import com.valdano.veldevia.onboarding.contract.repository.ContractRepository
import yx0.b0_2
import yx0.z_2

class ContractWorkflow(private val repository: ContractRepository) : WorkflowRunner {

    private val eventFlow = b0_2.b<WorkflowState>()

    override val events: z_2<WorkflowState>
        get() = eventFlow

    override suspend fun execute() = runWorkflow()

    private suspend fun runWorkflow() {
        repository.fetchContract().run {
            // Emits at most one event; success with null data falls to the else branch, and a null
            // error emits nothing.
            if (isSuccess() && data != null) {
                data?.let {
                    eventFlow.b(WorkflowState.WorkflowReady(it))
                }
            } else {
                error?.let{
                    eventFlow.b(WorkflowState.ErrorState(it))
                }
            }
        }
    }
}
