package com.valdano.veldevia.common.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import app.theme.ApeTheme

/**
 * Tints an icon with the given colour, the theme's icon tint unless told otherwise.
 */
@Composable
fun getColorFilter(color: Color = ApeTheme.colors.iconTint): ColorFilter = ColorFilter.tint(color)
