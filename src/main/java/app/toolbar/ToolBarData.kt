package app.toolbar

import toolbar.ToolbarType
import toolbarcolor.RemoteConfig
import toolbarcolor.ScrolledToolbar
import toolbarcolor.Transparent

/**
 * The dashboard toolbar's state as a tab sets it: a tab that reports its scroll gets a toolbar
 * that follows it, the others a plain one.
 */
data class ToolBarData(
    val titleBarProperties: ToolbarType? = null,
    val shouldHideToolBar: Boolean = false,
    val shouldShowTabs: Boolean = true,
) {
    val showToolbar: Boolean get() = !shouldHideToolBar

    /** Whether the toolbar shows its search action. */
    val showSuggestion: Boolean get() = shouldShowTabs

    /** The toolbar's colouring. */
    val suggestion: RemoteConfig get() = titleBarProperties?.let { ScrolledToolbar(it) } ?: Transparent
}
