/*
 * Holds two button flags in Compose state; they are set at construction and the class never writes
 * them again, and isSecondary defaults to false.
 */
package ape.buttons

import androidx.compose.runtime.mutableStateOf

class ButtonStateHolder(isPrimary: Boolean, isSecondary: Boolean = false) {

    private val primaryState = mutableStateOf(isPrimary)
    private val secondaryState = mutableStateOf(isSecondary)

    val isPrimary get() = primaryState.value
    val isSecondary get() = secondaryState.value
}
