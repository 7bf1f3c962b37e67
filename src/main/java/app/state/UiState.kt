/*
 * Screen states: idle, loaded data flagged as cached or fresh, or an error holding a private
 * message.
 */
package app.state

import kotlinx.collections.immutable.ImmutableList

sealed class UiState {
    class Idle : UiState()

    class Data2(
        val data: ImmutableList<Any?>,
        val isCached: Boolean
    ) : UiState()

    class Error(private val message: String) : UiState()

}
