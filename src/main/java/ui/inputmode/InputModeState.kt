/*
 * Keeps the current IxsaVo in Compose snapshot state, so composables reading inputMode recompose
 * after setInputMode replaces it.
 */
package ui.inputmode

import androidx.compose.runtime.mutableStateOf

class InputModeState(
    initialMode: IxsaVo,
    private val onRequestInputModeChange: (Int) -> Unit
) : InputModeSource {
    private val modeState = mutableStateOf(initialMode)

    override val inputMode: IxsaVo
        get() = modeState.value

    fun setInputMode(mode: IxsaVo) {
        modeState.value = mode
    }
}
