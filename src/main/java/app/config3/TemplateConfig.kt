/*
 * Supplies a JobDispatcher with a coroutine scope and exception handler taken once from Defaults
 * at construction, shared through one eagerly created companion instance.
 */
package app.config3

import app.jobs.JobDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope

class TemplateConfig(): JobDispatcher() {

    private val layout: CoroutineScope = Defaults.layout()
    private val settings: CoroutineExceptionHandler = Defaults.settings()

    /**
     * Plain getters over stored fields, so every read returns the same captured object.
     */
    override val exceptionHandler: CoroutineExceptionHandler
        get() = settings

    override val scope: CoroutineScope
        get() = layout

    companion object {
        private val instance = TemplateConfig()

        @JvmStatic
        fun getInstance(): TemplateConfig {
            return TemplateConfig.instance
        }
    }

}
