/*
 * Renders a horizontally scrolling row of watch-list tabs with an optional add button at the start
 * and a menu button fixed at the end. The main composable owns one scroll state and hands it to
 * ApeScrollableTabRow, then derives from it whether the row is scrolled fully to the end. That
 * flag reaches MenuButton, which draws its shadow only while more tabs lie beyond the visible
 * edge. Two private modifier extensions build the menu button's divider border and shadow, and
 * each still paints a divider-colored background when its feature is off.
 */
package tabs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.weldazo.hinttext.leftShadow
import app.weldazo.hinttext.topShadow
import ape.image.ApeImage
import app.theme.ApeTheme
import resources.IconResources
import app.tabs4.TabRowDefaults as ApeTabRowDefaults
import app.tabs4.TabRowDefaults.tabIndicatorOffset
import watchlist.components.addIndicatorBorder

@Composable
private fun AddButton(
    isEnabled: Boolean,
    onAddClicked: () -> Unit
) {
    // The enabled flag changes only the tint here; the clickable below gets the same flag, so a
    // disabled button also ignores taps.
    val iconColor = when (isEnabled) {
        true -> ApeTheme.colors.iconEnabled
        false -> ApeTheme.colors.iconDisabled
    }
    // Padding comes after clickable, so the padded area around the icon is part of the touch
    // target.
    val addModifier = Modifier
        .clickable(onClick = onAddClicked, enabled = isEnabled)
        .padding(ApeTheme.spacing.buttonPadding)

    Box(
        contentAlignment = Alignment.Center,
        modifier = addModifier
    ) {
        ApeImage(
            painter = painterResource(id = IconResources.add),
            contentDescription = null,
            colorFilter = ColorFilter.tint(iconColor)
        )
    }
}

@Composable
private fun MenuButton(
    isEnabled: Boolean,
    onMenuClicked: () -> Unit,
    showDivider: Boolean,
    canScrollEnd: Boolean
) {
    val iconColor = when (isEnabled) {
        true -> ApeTheme.colors.iconEnabled
        false -> ApeTheme.colors.iconDisabled
    }
    // Divider and shadow come before the theme background, so they wrap the button from outside,
    // while clickable and padding apply to the inner content.
    val menuModifier = Modifier
        .dividerModifier(showDivider)
        .shadowModifier(canScrollEnd)
        .background(ApeTheme.colors.background)
        .clickable(onClick = onMenuClicked, enabled = isEnabled)
        .padding(ApeTheme.spacing.buttonPadding)

    Box(
        contentAlignment = Alignment.Center,
        modifier = menuModifier
    ) {
        ApeImage(
            painter = painterResource(id = IconResources.menu),
            contentDescription = null,
            colorFilter = ColorFilter.tint(iconColor)
        )
    }
}

@Composable
fun ApeWatchListScrollableTabs(
    modifier: Modifier = Modifier,
    items: List<String>,
    selectedIndex: Int,
    hasLeadingButton: Boolean = true,
    showDivider: Boolean = true,
    isAddEnabled: Boolean = true,
    showMenu: Boolean = true,
    onAddClicked: () -> Unit,
    onMenuClicked: () -> Unit,
    onItemSelected: (Int) -> Unit
) {
    val scrollState = rememberScrollState()

    // remember if we are at the end of scrolling
    val isScrolledToEnd = remember {
        // derivedStateOf makes readers recompose only when the boolean flips, not on every scroll
        // pixel. When all tabs fit, value and maxValue are both 0, so this is true and no shadow
        // is drawn.
        derivedStateOf { scrollState.value == scrollState.maxValue }
    }

    Row(
        modifier = modifier
    ) {

        ApeScrollableTabRow(
            selectedTabIndex = selectedIndex,
            // The leading button occupies the first tab position, so the indicator is shifted past it
            indicator = { tabPositions ->
                val newIndex = selectedIndex + (if (hasLeadingButton) 1 else 0)
                if (newIndex >= 0 && newIndex < tabPositions.size) {
                    ApeTabRowDefaults.Indicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[newIndex]),
                        color = ApeTheme.colors.primary,
                        height = ApeTheme.spacing.indicatorHeight
                    )
                }
            },
            showDivider = showDivider,
            startSlot = when (hasLeadingButton) {
                // The outer braces are the branch body and the inner ones are the composable
                // lambda passed as the slot.
                true -> {{ AddButton(isAddEnabled, onAddClicked) }}
                false -> null
            },
            modifier = Modifier.weight(1f),
            scrollState = scrollState,
            backgroundColor = ApeTheme.colors.background,
            edgePadding = when (hasLeadingButton) {
                true -> ApeTheme.spacing.tabSpacing
                false -> ApeTheme.spacing.edgeSpacing
            },
            tabSpacing = ApeTheme.spacing.tabSpacing,
            divider = {}
        ) {
            // Tabs for all items
            ApeFlatTabCore(items, selectedIndex, onItemSelected)
        }

        // The menu button is always composed; showMenu only enables it and picks its tint.
        MenuButton(
            isEnabled = showMenu,
            onMenuClicked = onMenuClicked,
            showDivider = showDivider,
            canScrollEnd = !isScrolledToEnd.value
        )
    }
}

/**
 * composed is needed because ApeTheme values are read from the composition and are not available
 * in a plain modifier chain.
 */
private fun Modifier.dividerModifier(enabled: Boolean): Modifier = composed {
    background(ApeTheme.colors.divider).then(
        when (enabled) {
            true -> Modifier.addIndicatorBorder(
                BorderStroke(ApeTheme.spacing.borderWidth, ApeTheme.colors.divider)
            )
            false -> Modifier
        }
    )
}

/**
 * Called with true while the row can still scroll toward the end, so the shadows mark hidden tabs
 * under the menu button.
 */
private fun Modifier.shadowModifier(enabled: Boolean): Modifier = composed {
    background(ApeTheme.colors.divider).then(
        when (enabled) {
            true -> Modifier
                .leftShadow()
                .topShadow()
            false -> Modifier
        }
    )
}
