/*
 * Each call creates a new Compose mutable Boolean state that starts as true.
 */
package welnevo.bottomsheet.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object ExpandedStateFactory : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(true)
    }
}
