/*
 * Shows a bottom sheet listing sort choices as radio rows and passes the chosen one to
 * SortViewModel. SortScreen builds the labelled options, reads the current sort from the model and
 * hands both, with a callback, to SortOptions, which only draws them. Picking a row first calls
 * updateSort on the model and then onSortApplied, so the caller acts only after the new sort has
 * been passed on.
 */
package com.valdano.watchlist

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import bottomsheet.BottomSheetPillView
import com.valdano.watchlist.presentation.SortViewModel
import app.ape.radiolist.ApeRadioButtonListElement
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
fun SortScreen(
    model: SortViewModel = hiltViewModel(),
    onSortApplied: () -> Unit,
) {

    // The order of this list is the order on screen. Labels are resolved during composition, so
    // the list is rebuilt on each recomposition.
    val sortItems = listOf(
        SortItem(stringResource(WatchListStrings.sortNameAToZ), SortType.NameSort.NameAtoZ),
        SortItem(stringResource(WatchListStrings.sortNameZToA), SortType.NameSort.NameZtoA),
        SortItem(stringResource(WatchListStrings.sortChangeLowToHigh), SortType.ChangeSort.ChangeLowToHigh),
        SortItem(stringResource(WatchListStrings.sortChangeHighToLow), SortType.ChangeSort.ChangeHighToLow),
        SortItem(stringResource(WatchListStrings.sortLtpLowToHigh), SortType.LtpSort.LtpLowToHigh),
        SortItem(stringResource(WatchListStrings.sortLtpHighToLow), SortType.LtpSort.LtpHighToLow),
        SortItem(stringResource(WatchListStrings.sortCustom), SortType.CustomSort),
    )

    val selectedSort = model.sortFlow.value

    SortOptions(
        onSortSelected = {
            model.updateSort(it)
            onSortApplied()
        },
        selectedSort = selectedSort,
        sortItems = sortItems
    )
}


@Composable
private fun SortOptions(
    onSortSelected: (SortType) -> Unit,
    selectedSort: SortType,
    sortItems: List<SortItem>
) {
    Column(
        Modifier
            .fillMaxWidth()
    ) {

        BottomSheetPillView()
        Spacer(modifier = Modifier.height(ApeTheme.spacing.sectionGap()))
        ApeText(
            text = stringResource(WatchListStrings.sortTitle),
            modifier = Modifier.padding(
                start = ApeTheme.spacing.screenPadding(),
                end = ApeTheme.spacing.screenPadding(),
                bottom = ApeTheme.spacing.screenPadding()
            ),
            style = ApeTheme.typography.sheetTitle().copy(
                color = ApeTheme.colors.titleText()
            )
        )
        // A row is marked selected when its type equals selectedSort. Every row except the last
        // gets a divider: with seven items, indexes 0 to 5 show one and index 6 does not.
        sortItems.forEachIndexed { index, item ->
            ApeRadioButtonListElement(
                modifier = Modifier.fillMaxWidth(),
                selected = selectedSort == item.type,
                title = item.name,
                showDivider = index < sortItems.size - 1,
                onSelect = {
                    onSortSelected(item.type)
                }
            )
        }
    }
}
