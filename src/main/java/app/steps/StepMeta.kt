/*
 * Groups a step's type with its plan state, an optional application status and the number of
 * completed steps.
 */
package app.steps

import accountopening.dto.PlanStatus
import accountopening.dto.StepType
import app.config.ApplicationStatus

data class StepMeta(
    val step: StepType,
    val state: PlanStatus,
    val status: ApplicationStatus?,
    val completedSteps: Int
)
