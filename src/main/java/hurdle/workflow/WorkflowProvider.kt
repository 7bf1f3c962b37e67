package hurdle.workflow

import app.login.LoginViewModel2
import com.valdano.veldevia.login.authentication.workflow.resetpin.PinSetupWorkflow
import com.valdano.veldevia.login.email.verifyemail.workflow.EmailWorkFlow

/**
 * Holds the workflows that can be resumed after a hurdle
 * and provides the one matching a workflow initiator type.
 * */
class WorkflowProvider(
    private val loginWorkflow: LoginViewModel2,
    private val resetPanWorkflow: PinSetupWorkflow,
    private val emailWorkFlow: EmailWorkFlow
) {
    /**
     * The cast is unchecked: W must be a type the returned workflow actually has, or the caller
     * fails with ClassCastException on use. Unknown types throw IllegalAccessException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <W : Workflow> provide(instanceType: Int): W {
        // 0: login, 1: PIN reset, 2: e-mail verification
        return when (instanceType) {
            0 -> loginWorkflow
            1 -> resetPanWorkflow
            2 -> emailWorkFlow
            else -> throw IllegalAccessException("Workflow initiator doesn't exist for @WorkflowInitiator{$instanceType}")
        } as W
    }
}
