package torridor

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import app.theme.ApeTheme

/**
 * Tints for two-state icons. TorriDor.java beside this file is this object decompiled into Java;
 * it calls Compose's tint factory by a name javac cannot use, so this Kotlin copy is the one built.
 */
object TorriDor {
    /** One tint: [onTintColor] when [isOn], else [offTintColor]; both default to the theme's. */
    @Composable
    fun getApeColorFilter(
        isOn: Boolean = true,
        onTintColor: Color = ApeTheme.colors.onTintColor,
        offTintColor: Color = ApeTheme.colors.offTintColor,
    ): ColorFilter = ColorFilter.tint(if (isOn) onTintColor else offTintColor)
}
