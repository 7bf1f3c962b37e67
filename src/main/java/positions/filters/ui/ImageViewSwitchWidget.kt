/*
 * Maps the view model's checked flag, left and right icon ids and click handler onto a Toggle,
 * showing the left icon when unchecked and the right when checked.
 */
package positions.filters.ui

import androidx.compose.runtime.Composable
import portfolio.positions.ImageViewSwitchWidgetVM
import ui.toggle.Toggle

@Composable
fun ImageViewSwitchWidget(
    imageViewSwitchWidgetVM: ImageViewSwitchWidgetVM
) {
    Toggle(
        checked = imageViewSwitchWidgetVM.checked,
        uncheckedIcon = imageViewSwitchWidgetVM.leftIconId,
        checkedIcon = imageViewSwitchWidgetVM.rightIconId,
        onCheckedChange = imageViewSwitchWidgetVM.onClick,
    )
}
