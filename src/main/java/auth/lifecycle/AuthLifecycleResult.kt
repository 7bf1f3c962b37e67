package auth.lifecycle

/**
 * Whether a listener finished handling a sign-in state change.
 */
class AuthLifecycleResult {
    var success: Boolean = false
        private set

    fun setSuccess(success: Boolean): AuthLifecycleResult {
        this.success = success
        return this
    }
}
