package app.weldazo.hinttext

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme.ApeTheme
import resources.ApeIcons

/** The kinds of hint under a field: each has its icon and the colour of its icon and text. */
enum class HintTextType(@DrawableRes val iconId: Int) {
    ERROR(ApeIcons.icError);

    val color: Color
        @Composable @ReadOnlyComposable get() = when (this) {
            ERROR -> ApeTheme.colors.textNegative
        }
}
