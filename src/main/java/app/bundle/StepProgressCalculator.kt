/*
 * Summarises a list of steps into a toolbar state that holds the title and id of the step to show
 * and the percentage of successful steps.
 */
package app.bundle

import app.kyc.model.PvStep
import app.kyc.model.StepStatus
import app.ui.util.empty
import toolbar.ToolBarState

class StepProgressCalculator {

    /**
     * Gives the truncated integer percentage of steps whose status is SUCCESS, with null steps
     * counted in the total; for example, 2 of 3 gives 66.66, which returns 66.
     */
    private fun calculateProgress(steps: List<PvStep?>): Int {
        val total = steps.size.toFloat()
        val completed = steps.filter { it?.getStatus() == StepStatus.SUCCESS.name }
        val computed = (completed.size / total) * 100
        return computed.toInt()
    }

    fun buildStepSummary(allSteps: List<PvStep?>): ToolBarState {
        val state = ToolBarState()

        val activeStep = allSteps.firstOrNull {
            it?.getStatus() == StepStatus.IN_PROGRESS.name
        }

        // With no step in progress, the first failed, not-started or created step is chosen; if
        // none matches, the state keeps its defaults.
        val targetStep = activeStep ?: allSteps.firstOrNull {
            it?.getStatus() in listOf(
                StepStatus.FAILURE.name,
                StepStatus.IN_PROGRESS.name,
                StepStatus.NOT_STARTED.name,
                StepStatus.CREATED.name
            )
        }

        targetStep?.let {
            state.title = it.getTitle() ?: String.empty()
            state.progress = calculateProgress(allSteps)
            state.id = it.getId() ?: String.empty()
        }

        return state
    }
}
