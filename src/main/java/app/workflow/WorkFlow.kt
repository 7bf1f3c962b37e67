/*
 * Gson model pairing a workflow id with its steps; either may be null.
 */
package app.workflow

import accountopening.dto.StepDto
import com.google.gson.annotations.SerializedName

data class WorkFlow(
    @SerializedName("workflowId") var workflowId: String?,
    @SerializedName("workflowSteps") var workFlowSteps: ArrayList<StepDto>?
)
