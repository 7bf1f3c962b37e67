/*
 * Keeps ten replaceable composable slots in one singleton. Slots 1 to 6 draw nothing until a
 * caller assigns them. Slots 3 to 5 receive the list of TabPosition values. Slots 7 to 10 each
 * draw a sample tab row with five or six labels. Each of those rows keeps its own remembered
 * selected index, which starts at 1 and is written back from onTabSelected.
 */
package app.tabs4

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

object TabLayoutSingletons {
    var tabLayoutLambda1: @Composable () -> Unit = {}

    var tabLayoutLambda2: @Composable () -> Unit = {}

    var tabLayoutLambda3: @Composable (List<TabPosition>) -> Unit = {}

    var tabLayoutLambda4: @Composable (List<TabPosition>) -> Unit = {}

    var tabLayoutLambda5: @Composable (List<TabPosition>) -> Unit = {}

    var tabLayoutLambda6: @Composable () -> Unit = {}

    /**
     * The index starts at 1, so the second label ("aaaa") is selected at first. Because of
     * remember, taps on one slot's row never change the selection in another slot.
     */
    var tabLayoutLambda7: @Composable () -> Unit = {
        var selectedIndex by remember { mutableStateOf(1) }
        val tabs = listOf("WatchList 1", "aaaa", "Watchlist3", "a", "azx")
        ApeTabs(tabs = tabs, selectedTabIndex = selectedIndex, onTabSelected = { selectedIndex = it })
    }

    var tabLayoutLambda8: @Composable () -> Unit = {
        var selectedIndex by remember { mutableStateOf(1) }
        val tabs = listOf("WatchList 1", "aaaa", "Watchlist3", "a", "azx")
        ApeFlatTabs(tabs = tabs, selectedTabIndex = selectedIndex, onTabSelected = { selectedIndex = it })
    }

    /**
     * This row and the one in slot 10 add a sixth label, "asdf", so the valid indices are 0 to 5.
     */
    var tabLayoutLambda9: @Composable () -> Unit = {
        var selectedIndex by remember { mutableStateOf(1) }
        val tabs = listOf("WatchList 1", "aaaa", "Watchlist3", "a", "azx", "asdf")
        ApeTabsSelector(tabs = tabs, selectedTabIndex = selectedIndex, onTabSelected = { selectedIndex = it })
    }

    var tabLayoutLambda10: @Composable () -> Unit = {
        var selectedIndex by remember { mutableStateOf(1) }
        val tabs = listOf("WatchList 1", "aaaa", "Watchlist3", "a", "azx", "asdf")
        ApeFlatScrollableTabs(
            true,
            tabs = tabs,
            selectedTabIndex = selectedIndex,
            onTabSelected = { selectedIndex = it },
        )
    }
}
