package app.userstate

import values.ValueHolder

/**
 * Keys of the user state that anchors are registered under (bullhorn's sign-in listener is bound
 * to LOGIN_STATE by app.messaging2.MessageRouter).
 */
object UserState {
    enum class UserStateKey : ValueHolder.Value {
        LOGIN_STATE
    }
}
