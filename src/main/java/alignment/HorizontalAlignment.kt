package alignment

import androidx.compose.ui.Alignment

/**
 * Where the item at [index] of a row of [size] items aligns its content: the first at the start,
 * the last at the end, those between centred.
 */
fun getHorizontalAlignment(index: Int, size: Int): Alignment.Horizontal = when (index) {
    0 -> Alignment.Start
    size - 1 -> Alignment.End
    else -> Alignment.CenterHorizontally
}
