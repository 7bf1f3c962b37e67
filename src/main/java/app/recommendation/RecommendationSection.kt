package app.recommendation

/**
 * An enum representing the different recommendation sections
 */
enum class RecommendationSection(internal val section: String, internal val isSupported: Boolean) {

  /**
   * Represents an IPO recommendation
   */
  IPO("IPO", true),

  /**
   * Represents a wealth basket recommendation
   */
  TALTERIO("TALTERIO", true),

  /**
   * Represents a screener recommendation
   */
  SCREENER("SCREENER", true);

  /**
   * Lookup is an exact, case-sensitive match on section, so an unknown or differently cased string
   * yields null instead of throwing.
   */
  companion object {
    /**
     * Converts a string value to the matching enum type.
     *
     * @param discoverySection Stringified value of the expected enum type
     * @return An enum representation matching the given section value, or null if none matches
     */
    fun fromSection(discoverySection: String) = RecommendationSection.values().find { it.section == discoverySection }
  }
}
