package tabstate

import androidx.compose.runtime.MutableState

/**
 * Keeps the selected tab of each card on a screen, by the card's id, for as long as the holder
 * (the screen's view model) lives.
 */
interface TabStateProvider {
    fun getTabState(id: Int): MutableState<Int>
}
