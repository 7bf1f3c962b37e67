package app.scopes

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * The app-wide scope for work that outlives a screen; one failed child does not cancel the others.
 */
object AppScopes {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun launchScope(): CoroutineScope = scope
}
