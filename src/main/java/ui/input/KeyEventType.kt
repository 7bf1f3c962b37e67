package ui.input

/**
 * The type of a [KeyEvent]: [Unknown], [KeyUp] or [KeyDown].
 */
@kotlin.jvm.JvmInline
value class KeyEventType internal constructor(private val value: Int) {
    /**
     * Equality compares the wrapped Int, and the constructor is internal, so outside code only
     * gets these three.
     */
    companion object {
        /**
         * Unknown key event type.
         */
        val Unknown = KeyEventType(0)

        /**
         * A key was released.
         */
        val KeyUp = KeyEventType(1)

        /**
         * A key was pressed.
         */
        val KeyDown = KeyEventType(2)
    }
}
