package help

/**
 * The FAQ section a screen's "learn more" opens (the FAQ page's screen name).
 */
enum class HelpCategory(val id: String) {
    CHART_DETAILS("chart_details"),
}
