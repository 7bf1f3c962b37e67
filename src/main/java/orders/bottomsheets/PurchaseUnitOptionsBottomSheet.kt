/*
 * Lets the user choose between quantity and amount as the order's purchase unit. The current
 * choice comes from the view model's valueTypeState, collected with lifecycle awareness. Picking
 * an option logs the change, stores it through setOrderType and then closes the sheet. Opening the
 * sheet is logged once.
 */
package orders.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.ui.R
import app.orderform.QuantityMode
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel

@Composable
fun PurchaseUnitOptionsBottomSheet(
    viewModel: BuySellViewModel,
    dismiss: () -> Unit
) {
    val title = stringResource(R.string.purchase_unit_title)
    val body = stringResource(R.string.purchase_unit_body)
    val selectedType = viewModel.valueTypeState.collectAsStateWithLifecycle()
    val optionList = rememberUpdatedState(listOf(QuantityMode.Quantity, QuantityMode.Amount))
    SelectionBottomSheet(
        title,
        body,
        optionList.value.map {
            it.selectionType()
        },
        selectedType.value
    ) {
        // A selection that is not a QuantityMode ends the callback without logging, updating or
        // dismissing.
        val option = it as? QuantityMode ?: return@SelectionBottomSheet
        // Logging runs before setOrderType, so the value logged as current is the one in place
        // before this pick.
        viewModel.trackDropdownTypeSelected(
            "ORDER_MODE",
            optionList.value,
            selectedType.value,
            option
        )
        viewModel.setOrderType(option)
        dismiss()
    }
    // Runs once when the sheet enters composition.
    LaunchedEffect(Unit) {
        viewModel.trackDropdownLoaded("ORDER_MODE", optionList.value)
    }
}

/**
 * The mode itself becomes the option id, which the sheet compares with the selected value.
 */
@Composable
fun QuantityMode.selectionType() =
    when (this) {
        QuantityMode.Quantity -> SelectionOption(
            stringResource(R.string.quantity_option_title),
            stringResource(R.string.quantity_option_subtitle),
            QuantityMode.Quantity
        )
        QuantityMode.Amount -> SelectionOption(
            stringResource(R.string.amount_option_title),
            stringResource(R.string.amount_option_subtitle),
            QuantityMode.Amount
        )
    }
