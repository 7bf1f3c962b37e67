package navigation

/**
 * Where the PIN hurdle goes on entry: activate a set passcode, sign in again within a session, or
 * check the PIN of a returning login.
 */
enum class PinNavigationTarget {
    ACTIVATE_PASSCODE,
    SESSION_LOGIN,
    VALIDATION_FLOW
}
