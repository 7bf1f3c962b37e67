/*
 * Restores a transparent status bar when a composable effect is disposed, requesting dark icons
 * exactly when the captured theme was light.
 */
package app.watchlist.addnewtail

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.Color
import com.google.accompanist.systemuicontroller.SystemUiController

class BottomSheetDisposable(
    private val disposableState: SystemUiController,
    private val isLightTheme: Boolean
) :
    DisposableEffectResult {
    override fun dispose() {
        disposableState.setStatusBarColor(
            Color.Transparent,
            isLightTheme
        )
    }
}
