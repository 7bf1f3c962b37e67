package app.flows

import app.timer.Flow
import app.timer.PerfConstants

/** The app launch flow that AppLaunchTracker measures. */
object LaunchFlowKey : Flow {
    override fun getName() = PerfConstants.LaunchType.LAUNCH.name
    override fun isEnabled() = Flow.FlowDefaults.defaultEnabled(this)
    override fun isVisible() = Flow.FlowDefaults.defaultVisible(this)
    override fun getParameters(): Map<*, *> = emptyMap<String, String>()
    override fun getDependencies(): Set<*> = Flow.FlowDefaults.defaultDependencies(this)
    override fun getCategory() = PerfConstants.LaunchSource.LAUNCH.name
}
