package app.stableid

internal sealed class StableIdBase(protected vararg val prefixes: String, private val type: String) {

    // Yields every prefix, each followed by the separator, or null when there are no prefixes
    protected fun prefixWithSeparator(separator: Char) = prefixes.fold<String, String?>(null) { acc, prefix ->
        (acc ?: "") + prefix + separator
    }

    class PrefixedStableId(
        private val data: String,
        separator: Char?,
        vararg prefix: String
    ) : StableIdBase(*prefix, type = IdStrategy.STABLE_UNIFORM.name) {
        /**
         * A null separator falls back to '#', the same default firstSegment uses.
         */
        private val separator: Char = separator ?: '#'

        fun buildId(): String {
            if (prefixes.isEmpty()) {
                throw IllegalArgumentException("At least one prefix required. Use StableId instead otherwise")
            }
            // With prefixes "a" and "b", separator '#' and data "x", all prefixes are used,
            // giving "a#b#x".
            return prefixWithSeparator(separator) + data
        }

        companion object {
            fun firstSegment(id: String, separator: Char?): String {
                // An empty id is returned as is.
                if (id.isEmpty()) {
                    return id
                }
                // An id without the separator comes back whole.
                return id.split(separator ?: '#')
                    .first()
            }
        }
    }
}
