/*
 * Holds the current authentication factor level and builds workflows for an initiator code through
 * the injected provider.
 */
package com.valdano.veldevia.login.authentication.workflow.viewmodel.hurdle

import app.auth.AuthFactor
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import hurdle.workflow.Workflow
import hurdle.workflow.WorkflowProvider

class SharedHurdleViewModel(
    private val workflowFactory: WorkflowProvider
) : BaseViewModel() {

    companion object {
        /**
         * Because this lives in the companion, every instance shares one value, which starts at
         * FIRST_FACTOR and persists when an instance is recreated.
         */
        private var currentAuthLevel = AuthFactor.FIRST_FACTOR
    }

    var authLevel: AuthFactor
        get() = currentAuthLevel
        set(authLevel) {
            currentAuthLevel = authLevel
        }

    fun createWorkflow(initiator: Int): Workflow {
        return workflowFactory.provide(initiator)
    }

}
