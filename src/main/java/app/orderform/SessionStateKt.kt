/*
 * True only for OPEN, so both CLOSED and Unknown count as not open.
 */
package app.orderform

val SessionState.isOpen: Boolean
    get() = this === SessionState.OPEN
