/*
 * Defines sync modes keyed by label and resolves any label string to one of them without throwing.
 */
package app.sync

/**
 * Sync behaviour model
 * */
enum class SyncMode(
    val label: String
) {
    FULL_SYNC(label = "FULL_SYNC"),

    SINGLE_STEP(label = "SINGLE_STEP"),

    /* If value not found */
    UNKNOWN(label = "UNKNOWN");

    companion object {
        /**
         * Matching is exact and case-sensitive; a null or unmatched label returns UNKNOWN.
         */
        fun fromLabel(label: String?): SyncMode {
            for (type in values()) {
                if (type.label == label) {
                    return type
                }
            }
            return UNKNOWN
        }
    }
}
