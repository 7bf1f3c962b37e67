/*
 * Returns a new copy of the steps, or null when workFlowSteps is null.
 */
package app.workflow

import accountopening.dto.StepDto

fun WorkFlow.getStepsList(): List<StepDto>? = workFlowSteps?.toMutableList()
