/*
 * Shows a price type picker for an IPO bid and closes itself once a card is tapped. It lays out a
 * title, a description and one selectable card per item in the collected price state.
 * selectPriceScreen gets the view model through Hilt and collects its priceState with lifecycle
 * awareness. It hands the current value to priceTypeWidget, which only reads that value and
 * forwards clicks.
 */
package app.ipo.bid

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import app.ipo.details.PriceType
import app.theme.ApeTheme
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoPriceTypeSelectionVM
import com.valdano.veldevia.ipo.transaction.viewmodel.IpoSelectPriceViewModel
import ape.text.ApeText
import cardlist.CardListItem
import cardlist.CardListItemData

/**
 * Reads header, description and itemVms from the state object during composition, so each new
 * priceState value redraws the whole list; each item's enabled and error flags go to
 * CardListItemData unchanged.
 */
@Composable
private fun priceTypeWidget(
    onPriceTypeSelected: (PriceType) -> Unit, vm: IpoPriceTypeSelectionVM, onBack: () -> Unit
) {
    Column(modifier = Modifier.padding(ApeTheme.spacing.regular)) {

        ApeText(
            text = vm.header,
            style = ApeTheme.typography.title
                .copy(color = ApeTheme.colors.textPrimary)
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.titleGap))

        ApeText(
            text = vm.description,
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary)
        )
        Spacer(modifier = Modifier.height(ApeTheme.spacing.regular))

        // One card and a trailing spacer per item, so the last card is also followed by a gap; an
        // empty itemVms leaves only the header and description.
        for (item in vm.itemVms) {
            CardListItem(
                data = CardListItemData(
                    title = item.title,
                    subtitle = AnnotatedString(item.subTitle),
                    error = item.error,
                    enabled = item.enabled
                ),
                selected = item.selected,
                onClick = {
                    // Report the choice, update the screen state, then close the screen
                    onPriceTypeSelected(item.priceType)
                    vm.onClick(item.priceType)
                    onBack()
                }
            )
            Spacer(modifier = Modifier.height(ApeTheme.spacing.regular))
        }

    }
}

/**
 * hiltViewModel ties the view model to the current navigation back stack entry, so popping this
 * destination also ends the view model's scope.
 */
@Composable
fun selectPriceScreen(
    navController: NavController
) {

    val vm: IpoSelectPriceViewModel = hiltViewModel()

    // The flow is only collected while the lifecycle is at least STARTED; reading state.value
    // below recomposes the widget on each emission.
    val state = vm.priceState.collectAsStateWithLifecycle()

    // The collected UI state is passed as vm; the choice is logged through the view model's
    // trackPriceTypeSelection, and the card's vm.onClick records it.
    priceTypeWidget(
        onPriceTypeSelected = {
            vm.trackPriceTypeSelection(it)
        }, vm = state.value, onBack = {
            navController.popBackStack()
        }
    )
}
