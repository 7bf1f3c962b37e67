/*
 * Lets the user pick an order validity, Day or IOC, from a selection sheet. The two constants
 * become SelectionOption rows through the selectionType extension, and the current choice comes
 * from holdingsState. A click on a ValidityType option is tracked, stored through setProductType
 * and then closes the sheet.
 */
package orders.bottomsheets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.ui.R
import app.orderform.ValidityType
import com.valdano.veldevia.orders.viewmodel.BuySellViewModel

@Composable
fun ValidityOptionsBottomSheet(
    viewModel: BuySellViewModel,
    dismiss: () -> Unit
) {


    val validityOptionsTitle = stringResource(R.string.validity_options_title)
    val validityOptionsSubtitle = stringResource(R.string.validity_options_subtitle)
    // The current selection feeds both the highlighted row and the selectedOption reported when a
    // row is clicked.
    val validityTypeState by viewModel.holdingsState.collectAsStateWithLifecycle()
    // The list order, Day then IOC, sets the row order and is also what both tracking calls report
    // as the listed options.
    val validityConstants by rememberUpdatedState(listOf(ValidityType.Day, ValidityType.IOC))

    val validityOptions = validityConstants.map { validityType ->
        validityType.selectionType()
    }
    SelectionBottomSheet(
        title = validityOptionsTitle,
        body = validityOptionsSubtitle,
        selectionTypesList = validityOptions,
        selected = validityTypeState,
    ) { selectedOption ->
        (selectedOption as? ValidityType)?.let {
            // Tracking runs before setProductType, so selectedOption is still the previous choice
            // rather than the clicked one.
            viewModel.trackDropdownTypeSelected(
                dropdownType = "VALIDITY",
                listedOptions = validityConstants,
                selectedOption = validityTypeState,
                clickedOption = it
            )
            viewModel.setProductType(it)
            dismiss()
        }
    }
    // This runs in an effect keyed on Unit, so it fires once when the sheet opens, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.trackDropdownLoaded(
            dropdownType = "VALIDITY",
            listedOptions = validityConstants
        )
    }
}

/**
 * The when has no else branch, so a new ValidityType case will not compile until it gets a row
 * here.
 */
@Composable
fun ValidityType.selectionType(): SelectionOption {
    return when (this) {
        ValidityType.Day -> SelectionOption(
            name = stringResource(R.string.validity_day_title),
            subtitle = stringResource(R.string.validity_day_subtitle),
            id = ValidityType.Day
        )

        ValidityType.IOC -> SelectionOption(
            name = stringResource(R.string.validity_ioc_title),
            subtitle = stringResource(R.string.validity_ioc_subtitle),
            id = ValidityType.IOC
        )
    }
}
