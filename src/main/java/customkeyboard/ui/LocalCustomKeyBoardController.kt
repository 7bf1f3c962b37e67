package customkeyboard.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Provides access to [KeyBoardController] via composition
 */
internal object LocalCustomKeyBoardController {

    /**
     * Provide a controller to be used in the composition
     */
    fun provide(customKeyBoardHandler: KeyBoardController): ProvidedValue<KeyBoardController?> {
        return controllerLocal.provides(customKeyBoardHandler)
    }

    /**
     * Get the current controller available in the composition
     */
    val current: KeyBoardController
        /**
         * Uses a controller provided higher in the composition when there is one, otherwise the
         * one from the screen's view model.
         */
        @Composable
        get() = controllerLocal.current ?: provideController()

    /**
     * A null default marks that nothing was provided, which sends reads of current to the view
     * model fallback.
     */
    private val controllerLocal = compositionLocalOf<KeyBoardController?> { null }

    // Falls back to the controller held by the screen's view model when none was provided
    @Composable
    private fun provideController(): KeyBoardController {
        val viewModel = hiltViewModel<RemoteConfig>()
        return viewModel.keyBoardController
    }
}
