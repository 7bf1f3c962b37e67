package app.login.model

/**
 * The screen a help page is opened from.
 */
enum class LoginEntryPoint(val value: String) {
    LOGIN("LOGIN")
}
