package customkeyboard.ui

/** Whether the custom keyboard is shown. */
enum class ClickVM {
    Open,
    Closed
}

/** Where a focused field sits: its top [y] in the root, in pixels, and its [height]. */
data class ClickVMType(val y: Float, val height: Int)
