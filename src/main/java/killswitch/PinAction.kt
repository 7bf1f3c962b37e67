/*
 * Two pin actions; fromName matches exact names and falls back to SET_PIN.
 */
package killswitch

enum class PinAction {
    SET_PIN, RESET_PIN;

    companion object {
        internal fun fromName(name: String): PinAction =
            values().find { it.name == name } ?: SET_PIN
    }
}
