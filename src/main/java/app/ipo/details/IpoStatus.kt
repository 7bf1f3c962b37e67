/*
 * Maps a label to its PriceType by exact match, otherwise to UNKNOWN.
 */
package app.ipo.details

fun String.parseStatus(): PriceType {
    return PriceType.values().find { this == it.label } ?: PriceType.UNKNOWN
}
