/*
 * Market session states. parse matches enum names exactly, so "open" gives Unknown.
 */
package app.orderform

enum class SessionState {
    OPEN,
    CLOSED,
    Unknown;


    companion object {
        fun parse(s: String?): SessionState {
            return values().firstOrNull { it.name == s } ?: Unknown
        }
    }
}
