/*
 * Shows the disclosed-quantity picker with one option per suggested amount, labelled by its
 * percent, and marks the view model's current disclosure as selected. Choosing a
 * DisclosedQuantityUnit logs the change, updates the view model and dismisses the sheet. A load
 * event with the same labels is logged when the sheet first composes.
 */
package orders.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.delivery.AmountSuggestions
import com.valdano.veldevia.common.util.toTitleCase
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel
import orders.R
import orders.widgets.DisclosedQuantityUnit

@Composable
fun showDisclosedBottomSheet(viewModel: BuySellViewModel, dismiss: () -> Unit) {

    val title = stringResource(R.string.disclosed_quantity).toTitleCase()
    val subtitle = stringResource(R.string.disclosed_quantity_description)
    val selectedOption = viewModel.disclosureState.collectAsStateWithLifecycle()
    // Wrapping the list in rememberUpdatedState lets the selection callback and the effect read
    // the latest list.
    val amountList = rememberUpdatedState(AmountSuggestions.INSTANCE.amounts)
    val amountOptions = amountList.value.map {
        SelectionOption(
            "${it.percent}%",
            id = it
        )
    }

    SelectionBottomSheet(
        title = title,
        body = subtitle,
        selectionTypesList = amountOptions,
        selected = selectedOption.value
    ) {

        // Other selection types are ignored and the sheet stays open.
        when (it) {
            is DisclosedQuantityUnit -> {
                // Tracking runs before updateDisclosedQuantity, so selectedOption still holds the
                // old value. Moving from 25% to 50% logs "25%" as the previous choice and "50%" as
                // the new one.
                viewModel.trackDropdownTypeSelected(
                    "DISCLOSED_QUANTITY",
                    amountList.value.map {
                        "${it.percent}%"
                    },
                    "${selectedOption.value.percent}%",
                    "${it.percent}%"
                )

                viewModel.updateDisclosedQuantity(it)
                dismiss()
            }

            else -> {}
        }
    }
    // Runs once each time this sheet is shown.
    LaunchedEffect(Unit) {
        viewModel.trackDropdownLoaded(
            "DISCLOSED_QUANTITY",
            amountList.value.map { "${it.percent}%" }
        )
    }
}
