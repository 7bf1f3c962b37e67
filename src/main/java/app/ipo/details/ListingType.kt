/*
 * Maps a label to its ClientCategoryCode by exact match, otherwise to UNKNOWN.
 */
package app.ipo.details

fun String.parseListingType(): ClientCategoryCode {
    return ClientCategoryCode.values().find { this == it.label } ?: ClientCategoryCode.UNKNOWN
}
