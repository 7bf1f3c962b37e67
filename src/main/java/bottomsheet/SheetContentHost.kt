/*
 * Draws a bottom sheet navigation destination inside a Column and reports changes in the sheet's
 * visibility back to the caller. A LaunchedEffect keyed on the sheet state and entry watches
 * isVisible, while the destination's content is drawn under the entry's own owners.
 */
package bottomsheet

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshotFlow
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.LocalOwnersProvider
import com.google.accompanist.navigation.material.BottomSheetNavigator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

/**
 * Hosts the content of the bottom sheet destination of [backStackEntry] and calls [onSheetShown]
 * or [onSheetDismissed] whenever the visibility of [sheetState] changes.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
public fun ColumnScope.renderSheetContent(
    backStackEntry: NavBackStackEntry?,
    sheetState: ModalBottomSheetState,
    saveableStateHolder: SaveableStateHolder,
    onSheetShown: (NavBackStackEntry) -> Unit,
    onSheetDismissed: (NavBackStackEntry) -> Unit,
) {

    // A null entry draws nothing and starts no effect.
    backStackEntry?.let { entry ->
        // The effect outlives recompositions, so it reads the latest callbacks
        val currentOnSheetShown by rememberUpdatedState(onSheetShown)
        val currentOnSheetDismissed by rememberUpdatedState(onSheetDismissed)
        // Because it is keyed on sheetState and entry, a new entry restarts collection and the old
        // one stops reporting.
        LaunchedEffect(sheetState, entry) {
            // snapshotFlow emits the current value first. distinctUntilChanged drops repeats, and
            // drop(1) skips that first value, so callbacks fire only on changes after launch.
            // Example: a sheet visible at launch emits true (dropped), and a later false calls
            // onSheetDismissed.
            snapshotFlow { sheetState.isVisible }
                .distinctUntilChanged()
                .drop(1)
                .collect { isVisible ->
                    if (isVisible) {
                        currentOnSheetShown(entry)
                    } else {
                        currentOnSheetDismissed(entry)
                    }
                }
        }
        // Provides the entry's lifecycle, view model store and saved state, with saveable state
        // scoped to it. The cast requires a BottomSheetNavigator.Destination and throws
        // ClassCastException for any other destination type.
        entry.LocalOwnersProvider(saveableStateHolder) {
            (entry.destination as BottomSheetNavigator.Destination).content.invoke(this@renderSheetContent, entry)
        }
    }
}
