/*
 * Parses an availability by its exact constant name. Null or unknown names give DEFAULT, and only
 * BLOCKED has isBlocked set.
 */
package ipo2

enum class IpoAvailability(val value: String, val isBlocked: Boolean) {
    ACTIVE("ACTIVE", false),
    BLOCKED("BLOCKED", true),
    DEFAULT("DEFAULT", false);

    companion object {
        fun fromName(name: String?): IpoAvailability {
            return values().firstOrNull { it.name == name } ?: DEFAULT
        }
    }
}
