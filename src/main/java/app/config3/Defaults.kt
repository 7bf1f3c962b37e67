package app.config3

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** TemplateConfig's job scope and its handler of uncaught job failures. */
object Defaults {
    /** Background jobs that outlive no process and do not cancel each other on failure. */
    fun layout(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Logs a failed job instead of crashing the process. */
    fun settings(): CoroutineExceptionHandler =
        CoroutineExceptionHandler { _, throwable -> Log.e("TemplateConfig", "job failed", throwable) }
}
