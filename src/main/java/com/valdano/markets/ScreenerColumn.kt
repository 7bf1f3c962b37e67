package com.valdano.markets

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

/** One header label of a screener list: its text, its width share (a weight modifier) and alignment. */
data class ScreenerColumn(
    val text: String,
    val modifier: Modifier,
    val textAlign: TextAlign = TextAlign.Left,
)
