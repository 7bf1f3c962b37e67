/*
 * Enumerates content kinds and resolves a raw type label to one.
 */
package banner.types

enum class ContentKind(val label: String) {
    GENERIC("GENERIC"),
    PERMISSIONS("PERMISSIONS"),
    UNKNOWN("UNKNOWN");

    companion object {
        fun fromLabel(type: String?): ContentKind {
            // Matching is exact and case-sensitive; null gives UNKNOWN.
            return values().find { it.label == type} ?: UNKNOWN
        }
    }
}
