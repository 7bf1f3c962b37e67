package sheet

/**
 * The "i" texts the scrip details show, by info keyword; empty until they are set.
 */
data class InfoDescriptionState(
    val descriptions: Map<String, String> = emptyMap(),
)
