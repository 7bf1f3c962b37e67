package ipo2

/**
 * What an IpoElement holds, so a screen knows how to draw its element. value is the section name
 * the screens compare and log.
 */
enum class IpoElementType(val value: String) {
    HEADER("HEADER"),
    APPLY_IPO("APPLY_IPO"),
    HIGHLIGHTS("HIGHLIGHTS"),
    APPLICATIONS("APPLICATIONS"),
    OBJECTIVES("OBJECTIVES"),
    RHP("RHP"),
    SWOT_ANALYSIS("SWOT_ANALYSIS"),
    ABOUT_COMPANY("ABOUT_COMPANY"),
    FINANCIALS("FINANCIALS"),
    NEWS("NEWS"),
    ACTIVE_IPO("ACTIVE_IPO"),
    UPCOMING_IPO("UPCOMING_IPO"),
    LISTED_IPO("LISTED_IPO")
}
