package app.flows

import app.timer.Flow
import app.timer.PerfConstants

/** The cool-off flow that follows the launch until the app settles. */
object CoolOffFlowKey : Flow {
    enum class Stage {
        COOL_OFF;

        fun stageName() = name
    }

    override fun getName() = PerfConstants.LaunchType.LAUNCH_WITH_COOL_OFF.name
    override fun isEnabled() = Flow.FlowDefaults.defaultEnabled(this)
    override fun isVisible() = Flow.FlowDefaults.defaultVisible(this)
    override fun getParameters(): Map<*, *> = emptyMap<String, String>()
    override fun getDependencies(): Set<*> = Flow.FlowDefaults.defaultDependencies(this)
    override fun getCategory() = PerfConstants.LaunchSource.LAUNCH.name
}
