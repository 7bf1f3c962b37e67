/*
 * Lets composables find a ViewModelStoreOwner, preferring one provided through the composition and
 * otherwise using the owner attached to the hosting View tree.
 */
package app.chart.linechart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

object LocalViewModelStore {
    private val LocalViewModelStoreOwner =
        compositionLocalOf<ViewModelStoreOwner?> { null }

    @Composable
    fun getCurrentViewModelStoreOwner(): ViewModelStoreOwner? =
        LocalViewModelStoreOwner.current ?: LocalView.current.findViewTreeViewModelStoreOwner()

    /**
     * Used with CompositionLocalProvider to override the owner for that content.
     */
    fun provideViewModel(viewModelStoreOwner: ViewModelStoreOwner) =
        LocalViewModelStoreOwner provides viewModelStoreOwner
}
