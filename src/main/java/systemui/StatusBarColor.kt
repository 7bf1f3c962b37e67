package systemui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/**
 * Paints the window's status bar in [color] while this screen is shown, with dark icons on a light
 * colour and light icons on a dark one.
 */
@Composable
fun StatusBarColor(color: Color) {
    val view = LocalView.current
    val activity = view.context.findActivity() ?: return
    SideEffect {
        activity.window.statusBarColor = color.toArgb()
        WindowCompat.getInsetsController(activity.window, view).isAppearanceLightStatusBars = color.luminance() > 0.5f
    }
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
