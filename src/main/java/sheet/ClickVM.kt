package sheet

/**
 * Whether the scrip details' bottom sheet is expanded or collapsed.
 */
enum class ClickVM {
    EXPANDED,
    COLLAPSED,
}
