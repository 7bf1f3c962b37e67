package customkeyboard.ui

import androidx.compose.ui.unit.dp

/** The size and corners of the drag handle on top of the custom keyboard. */
internal object KeyBoardHandle {
    val width = 32.dp
    val height = 4.dp
    val cornerRadius = 2.dp
}
