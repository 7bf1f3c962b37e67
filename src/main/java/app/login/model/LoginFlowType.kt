package app.login.model

/**
 * The sign-in step a help page is opened from.
 */
enum class LoginFlowType(val value: String) {
    TWO_FA("2FA")
}
