package app.ape.divider

/** Whether an ApeDivider runs across (a line between rows) or up and down (between columns). */
enum class DividerOrientation {
    HORIZONTAL,
    VERTICAL,
}
