/*
 * Content kinds matched by exact label; fromLabel maps null or unmatched labels to UNKNOWN.
 */
package ui.infosheet

enum class InfoContentType(val label: String) {
    NON_BREAKING("NON_BREAKING"),
    BREAKING("BREAKING"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromLabel(label: String?): InfoContentType =
            entries.find { it.label == label } ?: UNKNOWN
    }
}
