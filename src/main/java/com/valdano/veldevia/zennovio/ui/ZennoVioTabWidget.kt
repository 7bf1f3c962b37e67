/*
 * Renders the shared tab filter with this screen's theme colours and typography. The selected
 * index is passed as mutable state shared with the caller.
 */
package com.valdano.veldevia.zennovio.ui

import androidx.compose.runtime.Composable
import app.theme.ApeTheme
import app.zennovio.tabs.OptionsResult
import app.zennovio.tabs.TabFilterWidget

@Composable
fun ZennoVioTabWidget(
    eventsFilter: OptionsResult,
    selectedIndex: androidx.compose.runtime.MutableState<Int>,
) {
    // The arguments come in pairs, with the selected style before the unselected one: backgrounds,
    // then text colours, then labels.
    TabFilterWidget(
        eventsFilter,
        selectedIndex,
        ApeTheme.colors.selectedTabBackground,
        ApeTheme.colors.tabBackground,
        ApeTheme.colors.selectedTabText,
        ApeTheme.colors.tabText,
        ApeTheme.typography.selectedTabLabel,
        ApeTheme.typography.tabLabel,
    )
}
