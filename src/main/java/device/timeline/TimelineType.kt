/*
 * Lists the kinds of timeline entry; fromValue needs an exact, case-sensitive match and returns
 * null otherwise.
 */
package device.timeline

enum class TimelineType(private val value: String) {
    SUBMITTED("SUBMITTED"),
    ACCEPTED("ACCEPTED"),
    PROCESSED("PROCESSED"),
    CANCELLED("CANCELLED");

    fun getValue(): String {
        return value
    }

    companion object {

        fun fromValue(type: String): TimelineType? = values().firstOrNull { it.getValue() == type }

    }

}
