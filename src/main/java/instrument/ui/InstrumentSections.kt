/*
 * Lays out a list of instrument groups in one column, hands UPI and net-banking groups to their
 * own section composables and draws dividers between groups. A single remembered state holds the
 * currently selected instrument across all groups, so choosing one in any section clears the flag
 * on the previous choice. Section headers are requested only when there is more than one group.
 */
package instrument.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.banking.InstrumentRule
import app.theme.ApeTheme
import app.ui.netbanking.renderSection as netBankingInstrumentSection
import app.ui.upi.upiInstrumentSection
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.InstrumentSelectionViewModel
import payment.instrument.PaymentInstrument
import payment.instrument.PaymentCategory

@Composable
fun InstrumentSections(
    modifier: Modifier = Modifier,
    instrumentGroupList: List<InstrumentRule>,
    viewModel: InstrumentSelectionViewModel,
    onSelect: (PaymentInstrument, Boolean) -> Unit,
) {
    // Seeded once from the first instrument, across all groups in order, whose isSelected() is
    // true, or null if none is. Because it is remembered without keys, later changes to
    // instrumentGroupList do not reseed it.
    val selectedInstrument =
        remember { mutableStateOf(instrumentGroupList.flatMap { it.instruments }.firstOrNull { it.isSelected() }) }
    Column {
        instrumentGroupList.forEachIndexed { index, instrumentGroup ->
            when (instrumentGroup.category) {
                // The selection lambda calls the caller's onSelect first, then unsets the previous
                // instrument, sets the new one and stores it. Writing the state value triggers
                // recomposition with the new selection. The net-banking branch repeats the same
                // steps.
                PaymentCategory.UPI -> upiInstrumentSection(
                    modifier = modifier,
                    totalAmount = selectedInstrument.value,
                    instrumentGroup = instrumentGroup,
                    disabledState = viewModel.getInstrumentState(instrumentGroup),
                    viewModel = viewModel,
                    onSelect = { instrument, isNotSelected ->
                        onSelect(instrument, isNotSelected)
                        selectedInstrument.value?.setSelected(false)
                        instrument.setSelected(true)
                        selectedInstrument.value = instrument
                    },
                    withHeader = instrumentGroupList.size != 1

                )

                PaymentCategory.NET_BANKING -> netBankingInstrumentSection(
                    modifier = modifier,
                    selectedInstrument = selectedInstrument.value,
                    group = instrumentGroup,
                    disabledState = viewModel.getInstrumentState(instrumentGroup),
                    viewModel = viewModel,
                    onSelect = { instrument, isNotSelected ->
                        onSelect(instrument, isNotSelected)
                        selectedInstrument.value?.setSelected(false)
                        instrument.setSelected(true)
                        selectedInstrument.value = instrument
                    }, showHeader = instrumentGroupList.size != 1
                )

                else -> Divider()
            }
            // Separates groups without a trailing line: with three groups, dividers follow indices
            // 0 and 1 only.
            if (index != instrumentGroupList.lastIndex) {
                Divider(
                    color = ApeTheme.colors.divider,
                    thickness = ApeTheme.spacing.dividerThickness
                )
            }

        }
    }
}
