/*
 * Lists the states a timeline entry can have; fromValue needs an exact, case-sensitive match and
 * returns null otherwise.
 */
package device.timeline

enum class TimelineState(private val value: String) {
    PENDING("PENDING"),
    IN_PROGRESS("IN_PROGRESS"),
    COMPLETED("COMPLETED"),
    ERRORED("ERRORED");

    fun getValue(): String {
        return value
    }

    companion object {

        fun fromValue (state: String): TimelineState? =  values().firstOrNull { it.getValue() == state }

    }

}
