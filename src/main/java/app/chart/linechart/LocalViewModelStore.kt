package app.chart.linechart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewTreeViewModelStoreOwner

/**
 * A provided owner wins. Otherwise the owner attached to the hosting View tree is used, and null
 * if neither exists.
 */
object LocalViewModelStore {
    private val LocalViewModelStoreOwner =
        compositionLocalOf<ViewModelStoreOwner?> { null }

    @Composable
    fun getCurrentViewModelStoreOwner(): ViewModelStoreOwner? =
        LocalViewModelStoreOwner.current ?: ViewTreeViewModelStoreOwner.get(LocalView.current)

    fun provideViewModel(viewModelStoreOwner: ViewModelStoreOwner) =
        LocalViewModelStoreOwner provides viewModelStoreOwner
}
