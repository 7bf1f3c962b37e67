package bottomsheet

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.dimens.BottomSheetPillDimensions
import app.theme.ApeTheme

/**
 * The design system's modal bottom sheet: Material's, with the sheet at most [heightFraction] of
 * the screen tall.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ApeModalBottomSheet(
    sheetContent: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState = rememberApeModalBottomSheetState(ModalBottomSheetValue.Hidden),
    sheetShape: Shape,
    sheetElevation: Dp,
    sheetBackgroundColor: Color,
    sheetContentColor: Color,
    scrimColor: Color,
    sheetGesturesEnabled: Boolean = true,
    heightFraction: Float = 1f,
    content: @Composable () -> Unit,
) {
    ModalBottomSheetLayout(
        sheetContent = { Column(Modifier.fillMaxHeight(heightFraction), content = sheetContent) },
        modifier = modifier,
        sheetState = sheetState,
        sheetGesturesEnabled = sheetGesturesEnabled,
        sheetShape = sheetShape,
        sheetElevation = sheetElevation,
        sheetBackgroundColor = sheetBackgroundColor,
        sheetContentColor = sheetContentColor,
        scrimColor = scrimColor,
        content = content,
    )
}

/** The sheet state, opening straight to full height (no half-open stop). */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun rememberApeModalBottomSheetState(initialValue: ModalBottomSheetValue): ModalBottomSheetState =
    rememberModalBottomSheetState(initialValue = initialValue, skipHalfExpanded = true)

/** The drag handle at the top of a bottom sheet. */
@Composable
fun BottomSheetPillView(modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth().padding(top = ApeTheme.spacing.medium), contentAlignment = Alignment.Center) {
        Box(
            Modifier
                .size(width = BottomSheetPillDimensions.width, height = BottomSheetPillDimensions.height)
                .background(ApeTheme.colors.pillColor, RoundedCornerShape(2.dp)),
        )
    }
}
