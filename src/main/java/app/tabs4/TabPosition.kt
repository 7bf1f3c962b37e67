/*
 * Describes one tab's horizontal start and width in Dp, with the right edge computed from them.
 */
package app.tabs4

import androidx.compose.ui.unit.Dp

/**
 * Class holding information about a tab's position and dimensions.
 */
class TabPosition(val left: Dp, val width: Dp) {
    /**
     * This is computed on each read: left 16.dp with width 80.dp gives 96.dp.
     */
    val right: Dp get() = left + width

    /**
     * Only left and width are compared, because right follows from them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TabPosition) return false
        if (left != other.left) return false
        if (width != other.width) return false
        return true
    }

    override fun hashCode(): Int {
        var result = left.hashCode()
        result = 31 * result + width.hashCode()
        return result
    }

    override fun toString(): String {
        return "TabPosition(left=$left, right=$right, width=$width)"
    }
}
