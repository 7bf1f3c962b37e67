package app.config3

import app.jobs.JobDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler as k0_2
import kotlinx.coroutines.CoroutineScope as n0_2

/**
 * Builds layout and settings from Defaults on every construction; the shared one lives in
 * instance.
 */
class TemplateConfig(): JobDispatcher() {

    private val layout: n0_2 = Defaults.layout()
    private val settings: k0_2 = Defaults.settings()

    override val exceptionHandler: k0_2
        get() = settings

    override val scope: n0_2
        get() = layout

    companion object {
        /**
         * Created once with the companion, so getInstance always returns this same object.
         */
        private val instance = TemplateConfig()

        @JvmStatic
        fun getInstance(): TemplateConfig {
            return TemplateConfig.instance
        }
    }

}
