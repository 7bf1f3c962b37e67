package app.security

/**
 * Debug output of the data-source and disk-expiry code; each message is built by its lambda when logged.
 */
object Log {
    val instance: Log get() = this

    fun log(message: () -> String) = debug(message)

    fun debug(message: () -> String) {
        android.util.Log.d("DataSource", message())
    }
}
