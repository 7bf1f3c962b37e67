package toolbar

/**
 * What a dashboard tab tells the toolbar about its content: how far the first item has scrolled
 * (0 at the top, 100 and more once it has scrolled away) and whether the content under the bar
 * is light.
 */
data class ToolbarType(
    val titleBarHeight: Int = 0,
    val isLight: Boolean = true,
)

/** The toolbar before any tab has reported its scroll: at the top of light content. */
val ToolbarDefaults = ToolbarType()
