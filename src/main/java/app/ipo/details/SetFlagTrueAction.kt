/*
 * Callback that sets the held Compose boolean state to true on each call.
 */
package app.ipo.details

import androidx.compose.runtime.MutableState

class SetFlagTrueAction(
    private val flag: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        setFlag(flag, true)
    }
}
