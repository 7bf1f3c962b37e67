/*
 * Parses a phase by exact, case-sensitive constant name. Null or unrecognised input, such as
 * "open", yields DEFAULT.
 */
package ipo2

enum class IpoPhase(private val value: String) {
    YET_TO_BEGIN("YET_TO_BEGIN"),
    OPEN("OPEN"),
    CLOSED("CLOSED"),
    DEFAULT("DEFAULT"),
    ENDED("ENDED");

    companion object {
        fun fromName(name: String?): IpoPhase {
            return values().firstOrNull { it.name == name } ?: DEFAULT
        }
    }
}
