package app.login.model

/**
 * The help topic of a sign-in step: its second factor, the mobile number or the email.
 */
enum class LoginFlowType(val value: String) {
    TWO_FA("2FA"),
    MOBILE("MOBILE"),
    EMAIL("EMAIL")
}
