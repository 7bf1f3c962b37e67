/*
 * Debug command pairing a state string with a debugWindow number, which Gson reads and writes as
 * JSON alongside the inherited type and commandId keys.
 */
package debugstate

import com.google.gson.annotations.SerializedName

class DebugModeState(@field:SerializedName("state")
                     private val state: String, @field:SerializedName("debugWindow")
                     private val window: Long) : DebugCommand() {

    /**
     * Equality uses only state and window, so two commands with different type or commandId still
     * compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DebugModeState) return false

        if (state != other.state) return false
        if (window != other.window) return false

        return true
    }

    override fun hashCode(): Int {
        var result = state.hashCode()
        result = 31 * result + window.hashCode()
        return result
    }

    override fun toString(): String {
        return "DebugModeState(state=$state, window=$window)"
    }
}
