package customkeyboard.ui

import androidx.lifecycle.ViewModel

/**
 * Holds the screen's keyboard controller when no CustomKeyBoardLayout provides one, so that the
 * fields of one screen share it across recompositions.
 */
class RemoteConfig : ViewModel() {
    internal val keyBoardController = KeyBoardController()
}
