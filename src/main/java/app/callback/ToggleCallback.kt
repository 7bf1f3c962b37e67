package app.callback

/**
 * Enabled and visibility changes arrive through separate callbacks, each with two booleans.
 */
interface ToggleCallback {
    suspend fun onResult()

    fun onEnabledChanged(flag: Boolean, enabled: Boolean)

    fun onVisibilityChanged(flag: Boolean, visibility: Boolean)
}
