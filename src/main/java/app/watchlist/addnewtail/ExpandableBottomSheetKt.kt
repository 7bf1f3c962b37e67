/*
 * Draws a modal bottom sheet with rounded top corners and an optional drag pill, and resets the
 * status bar when the sheet leaves composition. ExpandableBottomSheet wraps the caller's sheet
 * content in ContentView, which places the pill above that content, and hands the result with all
 * styling to ApeModalBottomSheet. A DisposableEffect keyed on the lifecycle owner returns a
 * BottomSheetDisposable, so the status bar becomes transparent whenever that effect ends.
 */
package app.watchlist.addnewtail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetDefaults
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.ui.unit.Dp
import bottomsheet.ApeModalBottomSheet
import androidx.compose.material.ModalBottomSheetState
import bottomsheet.rememberApeModalBottomSheetState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.theme.ApeTheme

@Composable
fun BottomSheetPillView(modifier: Modifier = Modifier) {

    Box(
        modifier = modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Adding the two half widths gives the full pill width. Center alignment overrides the
        // Box's TopStart. The vertical padding reuses the sheet corner spacing, so the gap above
        // and below the pill equals the corner radius value.
        Divider(
            modifier = Modifier
                .width(
                    ApeTheme.spacing.pillHalfWidth + ApeTheme.spacing.pillHalfWidth
                )
                .align(Alignment.Center)
                .padding(
                    vertical = ApeTheme.spacing.sheetCornerSpacing
                ),
            color = ApeTheme.colors
                .pillColor,
            thickness = ApeTheme.spacing.pillThickness
        )

    }
}

/**
 * Puts the pill, when requested, and the caller's content in one top-aligned Column, so the
 * content starts directly below the pill.
 */
@Composable
private fun ContentView(
    showPill: Boolean,
    sheetContent: @Composable ColumnScope.() -> Unit
) {
    Column(

        verticalArrangement = Arrangement.Top,

        horizontalAlignment = Alignment.Start

    ) {

        if (showPill) {
            BottomSheetPillView()
        }

        sheetContent()

    }
}

/**
 * By default the sheet starts hidden, uses the surface colour with its matching content colour,
 * and passes a heightFraction of 0.95. swipeEnabled only decides whether the pill is drawn;
 * gesture handling is set by sheetGesturesEnabled.
 */
@Composable
fun ExpandableBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: ModalBottomSheetState = rememberApeModalBottomSheetState(
        ModalBottomSheetValue.Hidden
    ),
    elevation: Dp = ModalBottomSheetDefaults.Elevation,
    containerColor: Color = MaterialTheme.colors.surface,
    contentColor: Color = contentColorFor(
        backgroundColor = containerColor
    ),
    scrimColor: Color = ModalBottomSheetDefaults.scrimColor,
    heightFraction: Float = 0.95f,
    sheetGesturesEnabled: Boolean = true,
    swipeEnabled: Boolean = true,
    sheetContent: @Composable ColumnScope.() -> Unit,
    content: @Composable () -> Unit = {}
)
{

    // The theme value is captured when the effect starts, so a theme change while the same owner
    // stays does not change the icon colour used on dispose.
    val isLightTheme = MaterialTheme.colors.isLight
    val state = rememberSystemUiController()

    val owner = LocalLifecycleOwner.current

    // Resets the status bar when the owner changes or the sheet leaves the composition
    DisposableEffect(owner) {

        BottomSheetDisposable(
            disposableState = state,
            isLightTheme = isLightTheme
        )



    }

    val sheetShape = RoundedCornerShape(
        topStart = ApeTheme.spacing.sheetCornerSpacing,
        topEnd = ApeTheme.spacing.sheetCornerSpacing
    )

    val bottomSheetContent : @Composable ColumnScope.()->Unit = {
        ContentView(showPill = swipeEnabled, sheetContent = sheetContent)
    }

    ApeModalBottomSheet(
        modifier = modifier,
        sheetState = sheetState,
        sheetShape = sheetShape,
        sheetContent = bottomSheetContent,
        sheetElevation = elevation,
        sheetBackgroundColor = containerColor,
        sheetContentColor = contentColor,
        scrimColor = scrimColor,
        sheetGesturesEnabled = sheetGesturesEnabled,
        heightFraction = heightFraction,
        content = { content() }
    )


}
