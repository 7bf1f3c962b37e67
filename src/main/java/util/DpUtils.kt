package util

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Plain numbers as density-independent lengths, for mappers that build view state outside
 * composition.
 */
object DpUtils {
    fun toDp(value: Int): Dp = value.dp
}
