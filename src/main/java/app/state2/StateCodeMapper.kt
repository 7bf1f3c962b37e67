package app.state2

import app.notification.data.RestoreState

/**
 * Room type converter of a topic's restore state: stored as its number.
 */
class StateCodeMapper {
    fun toCode(state: RestoreState?): Int? = state?.state

    fun toState(code: Int?): RestoreState = RestoreState.fromState(code)
}
