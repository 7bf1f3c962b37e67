/*
 * Three risk levels, each matched by its label string.
 */
package basket.cards

enum class RiskType(val label: String) {
    LOW("LOW"),
    MEDIUM("MEDIUM"),
    HIGH("HIGH");

    companion object {

        /**
         * Any unmatched string, including a lowercase "low", falls back to LOW.
         */
        fun fromType(type: String): RiskType {
            return RiskType.values()
                .firstOrNull { it.label == type } ?: LOW
        }
    }


}
