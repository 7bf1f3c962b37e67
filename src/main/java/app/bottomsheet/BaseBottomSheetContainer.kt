/*
 * Wraps bottom sheet content in a Surface and draws a small pill-shaped bar, sized by
 * BottomSheetPillDimensions and coloured by the theme's pillColor, inside the same Box. The two
 * functions differ only in stacking order and spacing: the first draws the pill first and then a
 * Column whose top spacer pushes the content down, while the second draws the content first and
 * then the pill over it. The modifier goes only to the outer Surface.
 */
package app.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.dimens.BottomSheetPillDimensions
import app.theme.ApeTheme

@Composable
public fun BaseBottomSheetContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // Only the Surface takes the caller's modifier, so the pill and content cannot be restyled
    // through it.
    Surface(
        modifier = modifier,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // Position pill
            Box(
                modifier =
                    Modifier
                        .padding(ApeTheme.spacing.pillPadding)
                        .width(BottomSheetPillDimensions.width)
                        .height(BottomSheetPillDimensions.height)
                        .background(
                            color = ApeTheme.colors.pillColor,
                        )
                        .align(Alignment.Center),
            )
            // The Column is the Box's last child, so it draws above the pill wherever the two
            // overlap.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Moves the content down by the theme's topSpacing.
                Spacer(modifier = Modifier.height(ApeTheme.spacing.topSpacing))
                content()
            }
        }
    }
}

@Composable
public fun BaseBottomSheetOverlappingContainer(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier,
    ) {
        Box(contentAlignment = Alignment.TopStart) {
            // The content is emitted before the pill, so the Box paints the pill on top of it.
            // There is no spacer, so the content starts at the Surface's top edge.
            content()
            // Pill drawn on top of the content
            Box(
                modifier =
                    Modifier
                        .padding(ApeTheme.spacing.pillPadding)
                        .width(BottomSheetPillDimensions.width)
                        .height(BottomSheetPillDimensions.height)
                        .background(
                            color = ApeTheme.colors.pillColor,
                        )
                        .align(Alignment.Center),
            )
        }
    }
}
