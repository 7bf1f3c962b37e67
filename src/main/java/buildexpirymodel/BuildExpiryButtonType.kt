package buildexpirymodel

/**
 * The intercept widget types; rawValue is the placeHolderType and widgetType of the config.
 */
enum class BuildExpiryButtonType(val rawValue: String) {
    HOME_PAGE_INTERCEPT("HOME_PAGE_INTERCEPT"),
    HOME_PAGE_INTERCEPT_DISMISSIBLE("HOME_PAGE_INTERCEPT_DISMISSIBLE"),
}
