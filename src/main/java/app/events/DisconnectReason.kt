/*
 * Maps each disconnect reason to an integer code; USER_DISCONNECT uses 1000.
 */
package app.events

enum class DisconnectReason(val code: Int) {
    USER_DISCONNECT(1000);
    companion object
}
