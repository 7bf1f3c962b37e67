/*
 * Creates a fresh MutableState holding String.empty() on every call, serving as a rememberSaveable
 * initializer.
 */
package welnevo.fundamentals.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.ui.util.empty

object BalanceSheetStateLambda : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf(
            String.empty()
        )
    }
}
