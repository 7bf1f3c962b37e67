package app.dimens

import androidx.compose.ui.unit.dp

/** The size of the drag pill at the top of a bottom sheet. */
object BottomSheetPillDimensions {
    val width = 32.dp
    val height = 4.dp
}
