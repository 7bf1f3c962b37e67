/*
 * Pairs a button's label with its state holder, and both can be changed.
 */
package app.updateapp

import ape.buttons.ButtonStateHolder

data class ButtonData(var text: String, var buttonState: ButtonStateHolder)
