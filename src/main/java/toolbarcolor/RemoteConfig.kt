package toolbarcolor

import toolbar.ToolbarType

/**
 * How the dashboard toolbar is coloured: plain (Transparent: no elevation, full colours), or
 * following the scroll of the tab under it (ScrolledToolbar).
 */
sealed class RemoteConfig

object Transparent : RemoteConfig()

class ScrolledToolbar(private val type: ToolbarType) : RemoteConfig() {

    fun scrollPercent(): Int = type.titleBarHeight

    fun isLight(): Boolean = type.isLight
}
