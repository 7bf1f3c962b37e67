/*
 * Offering kinds, each with its wire string and a supported flag, looked up from a section string.
 */
package offering

enum class OfferingType(val type: String, val supported: Boolean) {
    STOCKS(type = "STOCKS", supported = true),
    ETF(type = "ETFS", supported = true),
    TALTERIO(type = "TALTERIO", supported = true),
    IPO(type = "IPO", supported = true);

    companion object {
        /**
         * Matches on the wire string, not the enum name: "ETFS" gives ETF, while "ETF" or any
         * unknown string gives null.
         */
        fun fromSection(discoverySection: String) = values().firstOrNull {
            it.type == discoverySection
        }
    }
}
