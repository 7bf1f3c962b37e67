/*
 * Display modes, with a lenient lookup from text.
 */
package app.inbox.model

enum class DisplayMode {

    CONSTRAINT,

    TEMPLATE,

    FULL,

    NONE;

    companion object {

        /**
         * Exact, case-sensitive name match; null or unknown text such as "full" gives NONE.
         */
        fun fromName(value: String?): DisplayMode {
            DisplayMode.values().forEach {
                if (it.name == value) return it
            }

            return NONE
        }
    }
}
