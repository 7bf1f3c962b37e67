/*
 * Supplies SessionConfig values, of which only the session id is looked up from SessionHelper. The
 * other values are fixed constants or empty strings.
 */
package app.config6

import session.SessionHelper
import kotlinx.coroutines.runBlocking
import config.SessionConfig

class SessionConfigImpl(private val sessionHelper: SessionHelper) : SessionConfig {
    override val sessionId: String
        get() = runBlocking { sessionHelper.fetchSessionId() ?: "" }

    override val userId: String
        get() = ""

    override val region: String
        get() = ""

    override val channel: String
        get() = ""

    override val appFlavor: String
        get() = ""

    override val isSecure: Boolean
        get() = true

    override val isRetryEnabled: Boolean
        get() = true

    override val isLoggingEnabled: Boolean
        get() = true

    /**
     * Fixed retry and timeout values, the timeout being 30000 ms.
     */
    override val maxRetries: Int
        get() = 8

    override val timeoutMillis: Long
        get() = 30000

    override val language: String
        get() = ""
}
