/*
 * Holds the spacing scale in dp; defaults rise from 2 to 64, with XXLarge and XXXLarge both 32 and
 * spacingM1 at 12.
 */
package app.theme2

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class AppSpacing(
    val spacingXSmall : Dp = 2.dp,
    val spacingSmall : Dp = 4.dp,
    val spacingMedium : Dp = 8.dp,
    val spacingLarge : Dp = 16.dp,
    val spacingXLarge : Dp = 24.dp,
    val spacingXXLarge : Dp = 32.dp,
    val spacingXXXLarge : Dp =32.dp,
    val spacingXXXXLarge : Dp =64.dp,
    val spacingM1 : Dp =12.dp
)
