package app.input.keys

/**
 * The custom keyboard's keys that carry no character: backspace deletes the character before the
 * cursor, next moves the focus to the following field.
 */
enum class KeyboardKey {
    BACKSPACE,
    NEXT
}
