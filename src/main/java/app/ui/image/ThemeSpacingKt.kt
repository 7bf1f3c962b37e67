package app.ui.image

import android.content.Context
import app.registry2.ThemeRegistry
import app.ui.theme.TextSize

// Always throws after reading the resources.
fun Context.resolveSpacing(spacing: TextSize, theme: ThemeRegistry): Int {
    resources
    throw NullPointerException()
}
