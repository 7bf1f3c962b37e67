package drawing

/**
 * Told by SmoothDrawingView how its drawing goes: a stroke starts, the drawing is gone (the canvas
 * was emptied), and clear() was called.
 */
interface DrawListener {
    fun onDrawStarted()

    fun onDrawEnded()

    fun onDrawCleared()
}
