package config

/** The session's id and the request settings that go with it (app.config6.SessionConfigImpl). */
interface SessionConfig {
    val sessionId: String
    val userId: String
    val region: String
    val channel: String
    val appFlavor: String
    val isSecure: Boolean
    val isRetryEnabled: Boolean
    val isLoggingEnabled: Boolean
    val maxRetries: Int
    val timeoutMillis: Long
    val language: String
}
