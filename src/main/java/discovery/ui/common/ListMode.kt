package discovery.ui.common

/**
 * When a list page shows the "know more" link under its description: AUTO once the description
 * is cut short, SHOW always, HIDE never.
 */
enum class ListMode {
    AUTO,
    SHOW,
    HIDE,
}
