/*
 * Models one key input as a single character, a text string, or a special key.
 */
package app.input.keys

import app.input.keys.KeyboardKey

sealed class KeyInput {
    class CharInput(val code: Char) : KeyInput()

    class TextInput(val value: String) : KeyInput()

    class SpecialInput(val specialKey: KeyboardKey) : KeyInput()
}
