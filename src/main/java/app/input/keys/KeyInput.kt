package app.input.keys

import app.input.keys.KeyboardKey as BatchConfig

/**
 * Sealed, so a when over every subclass needs no else branch.
 */
sealed class KeyInput {
    class CharInput(val code: Char) : KeyInput()

    class TextInput(val value: String) : KeyInput()

    class SpecialInput(val specialKey: BatchConfig) : KeyInput()
}
