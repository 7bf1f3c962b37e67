package app.workflow

import accountopening.dto.StepDto
import com.google.gson.annotations.SerializedName as c_2

/**
 * Both fields are nullable and mutable, so readers must handle missing steps.
 */
data class WorkFlow(
    @c_2("workflowId") var workflowId: String?,
    @c_2("workflowSteps") var workFlowSteps: ArrayList<StepDto>?
)
