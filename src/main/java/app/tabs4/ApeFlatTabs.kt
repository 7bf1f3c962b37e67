package app.tabs4

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ApeTheme
import tabs.ApeFlatTabCore
import tabs.ApeScrollableTabRow

/** Flat text tabs in a horizontally scrolling row, the divider under them when [showDivider]. */
@Composable
fun ApeFlatScrollableTabs(
    showDivider: Boolean,
    tabs: List<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    ApeScrollableTabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        edgePadding = ApeTheme.spacing.edge,
        tabSpacing = ApeTheme.spacing.large,
        showDivider = showDivider,
    ) {
        ApeFlatTabCore(tabs, selectedTabIndex, onTabSelected)
    }
}

/** Flat text tabs spread evenly over the row's width. */
@Composable
fun ApeFlatTabs(
    tabs: List<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceEvenly) {
        ApeFlatTabCore(tabs, selectedTabIndex, onTabSelected)
    }
}
