/*
 * Provides a composable function that emits no UI at all.
 */
package login.ppi.component

import androidx.compose.runtime.Composable

internal object EmptySlot {
    @Composable
    fun renderEmpty() {
    }
}
