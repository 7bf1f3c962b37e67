package hurdle.workflow

import app.hurdle2.HurdleNavigation
import app.hurdle4.HurdleInfo

/**
 * A sign-in flow driven by hurdles (login, PIN reset, email verification). stepCount names the
 * flow: 0 login, 1 PIN reset, 2 email, as WorkflowProvider hands them out. Callbacks receive the
 * flow's hurdles, results, navigation and errors; processWorkflow submits a hurdle's answer.
 */
interface Workflow {
    val stepCount: Int

    fun addCallback(callback: HurdleCallback)

    fun removeCallback(callback: HurdleCallback)

    suspend fun processWorkflow(hurdleInfo: HurdleInfo, hurdleContext: HurdleNavigation?)
}
