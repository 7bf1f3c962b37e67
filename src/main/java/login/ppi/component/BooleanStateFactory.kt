/*
 * Supplies a fresh Compose boolean state, initially false, whenever this object is invoked.
 */
package login.ppi.component

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object BooleanStateFactory: () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
