/*
 * Maps the sign of a close value to ApeTheme colors and to a TrendType of positive, negative or
 * zero-as-default. Extension functions then give the background, text and icon colors for each
 * TrendType.
 */
package com.valdano.veldevia.common.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.ApeTheme

@Composable
fun getScripColor(close: Double): Color {
    return when {
        close > 0 -> ApeTheme.colors.positiveText()
        close < 0 -> ApeTheme.colors.negativeText()
        else -> ApeTheme.colors.defaultText()
    }
}

/**
 * This applies the same sign rule as getScripColor to a Float. For example, -0.5 gives Negative
 * and 0 gives Default, and NaN fails both comparisons and also gives Default.
 */
fun scripTypeOf(close: Float): TrendType {
    return when {
        close > 0 -> TrendType.Positive
        close < 0 -> TrendType.Negative
        else -> TrendType.Default
    }
}

@Composable
fun TrendType.bgColor(): Color {
    val apeColors = ApeTheme.colors
    return when (this) {
        TrendType.Positive -> apeColors.positiveBackground()
        TrendType.Negative -> apeColors.negativeBackground()
        TrendType.Default -> apeColors.defaultBackground()
    }
}

@Composable
fun TrendType.textColor(opacity: Float = 1f): Color {
    val apeColors = ApeTheme.colors
    return when (this) {
        TrendType.Positive -> apeColors.positiveText().copy(alpha = opacity)
        TrendType.Negative -> apeColors.negativeText().copy(alpha = opacity)
        TrendType.Default -> apeColors.defaultText().copy(alpha = opacity)
    }
}

@Composable
fun TrendType.iconColor(): Color {
    val apeColors = ApeTheme.colors
    return when (this) {
        TrendType.Positive -> apeColors.positiveIcon()
        TrendType.Negative -> apeColors.negativeIcon()
        TrendType.Default -> apeColors.defaultIcon()
    }
}
