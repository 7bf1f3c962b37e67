package com.valdano.markets

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset

/** A header row's rule: the stroke drawn along the bottom edge. */
fun Modifier.drawBorder(border: BorderStroke): Modifier = drawBehind {
    val y = size.height - border.width.toPx() / 2
    drawLine(border.brush, Offset(0f, y), Offset(size.width, y), border.width.toPx())
}
