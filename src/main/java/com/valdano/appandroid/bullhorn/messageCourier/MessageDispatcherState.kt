/*
 * Enum of three dispatcher states, each carrying a string form, with a lookup from that string
 * back to a state.
 */
package com.valdano.appandroid.bullhorn.messageCourier

private const val IDLE_TEXT = "IDLE"
private const val IN_PROGRESS_TEXT = "IN_PROGRESS"
private const val COMPLETED_TEXT = "COMPLETED"

enum class MessageDispatcherState(var value: String) {
    IDLE(IDLE_TEXT),
    IN_PROGRESS(IN_PROGRESS_TEXT),
    COMPLETED(COMPLETED_TEXT);

    companion object {


        /**
         * Scans the states in declaration order; any unknown string falls back to IDLE, so "DONE"
         * returns IDLE.
         */
        fun from(value: String): MessageDispatcherState {
            for (op in MessageDispatcherState.values())
                if(op.value == value)
                    return op
            return IDLE
        }
    }
}
