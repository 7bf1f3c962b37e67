/*
 * Renders ApeWatchListTabs between two ApeText lines in a Column aligned top-start. The selected
 * index is remembered state held here; the tab row reports a choice through onSelection, which
 * stores it and prints it, so the next recomposition passes the new index back in.
 */
package app.tabs4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import ape.text.ApeText

object ApeWatchListTabsPreview {

    @Composable
    fun Content() {
        // Starts at index 0, which is the only entry in the one-item tab list below.
        var selection by remember { mutableStateOf(0) }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val t = ""
            ApeText(
                text = t
            )
            val tabs = listOf("WatchList 1")
            // Scrollable and read-only; the open and edit callbacks do nothing.
            ApeWatchListTabs(
                tabs = tabs,
                selection = selection,
                isScrollableTabs = true,
                isEditable = false,
                openWatchList = {},
                onEditWatchList = {},
                onSelection = { value ->
                    selection = value
                    println("ApeWatchlistScrollableTabsPreview $value")
                }
            )
            ApeText(
                text = t
            )
        }
    }

}
