/*
 * Parses a board by exact, case-sensitive constant name. Null or unknown names give DEFAULT.
 */
package ipo2

enum class IpoBoard(private val value: String) {
    SME("SME"),
    MAIN_BOARD("MAIN_BOARD"),
    DEFAULT("DEFAULT");

    companion object {
        fun fromName(name: String?): IpoBoard {
            return values().firstOrNull { it.name == name } ?: DEFAULT
        }
    }
}
