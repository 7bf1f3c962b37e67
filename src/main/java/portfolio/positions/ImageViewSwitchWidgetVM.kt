/*
 * Switch state: left and right drawable icons, a checked flag and a Boolean click callback.
 */
package portfolio.positions

import androidx.annotation.DrawableRes

data class ImageViewSwitchWidgetVM(
    @DrawableRes val leftIconId: Int,
    @DrawableRes val rightIconId: Int,
    val checked: Boolean,
    val onClick: (Boolean) -> Unit,
)
