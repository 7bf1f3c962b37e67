/*
 * Holds the data for one timeline entry, matching the parameters of ApeTimelineStateItem except
 * modifier and showDivider, and exposes each field through a read-only getter.
 */
package timeline

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter

class TimelineStateItem(
    private val title: String,
    private val subTitle: String,
    private val color: Color?,
    private val iconResId: Int,
    private val detailsStyle: ColorFilter?,
) {
    fun getIconResId(): Int {
        return iconResId
    }

    fun getDetailsStyle(): ColorFilter? {
        return detailsStyle
    }

    fun getSubTitle(): String {
        return subTitle
    }

    fun getTitle(): String {
        return title
    }

    fun getColor(): Color? {
        return color
    }

}
