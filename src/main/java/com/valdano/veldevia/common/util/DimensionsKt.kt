/*
 * Converts dp values to pixels, either from Compose's density or from the display's dpi.
 */
package com.valdano.veldevia.common.util

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

fun densityDpi(context: Context) = context.resources.displayMetrics.densityDpi

@Composable
fun Float.toPx(): Int {
    val density = LocalDensity.current
    return with(density) { this@toPx.dp.roundToPx() }
}

/**
 * The scale is dpi/160, so 10f at 480 dpi gives 30; toInt truncates any fraction.
 */
fun Float.dpToPx(context: Context) = (this * (densityDpi(context) / 160f)).toInt()
