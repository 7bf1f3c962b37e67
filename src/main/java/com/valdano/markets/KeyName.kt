/*
 * Pairs a label with its layout modifier and a text alignment that defaults to start.
 */
package com.valdano.markets

import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign

data class KeyName(val name: String, val modifier: Modifier, val alignment: TextAlign = TextAlign.Start)
