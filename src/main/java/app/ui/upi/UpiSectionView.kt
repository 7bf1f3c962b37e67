/*
 * Draws a payment instrument section in Compose: an optional header with the category label, a
 * disabled message when the section is disabled, and then the instrument list. The disabled flag
 * and its message arrive together as one pair. The list is drawn in every case and receives the
 * flag, and any selection goes straight to the caller's onSelect.
 */
package app.ui.upi

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.InstrumentSelectionViewModel
import app.banking.InstrumentRule
import app.transaction.display.PaymentLabels
import payment.instrument.PaymentInstrument
import instrument.ui.InstrumentListView
import instrument.ui.InstrumentSectionDisabledView
import app.fundsin.ui.AmountTagView
import ape.text.ApeText
import app.theme.ApeTheme

@Composable
private fun headerView(disabled: Boolean, instrumentGroup: InstrumentRule) {
    Row(
        Modifier.padding(horizontal = ApeTheme.spacing.horizontalPadding)
    ) {
        ApeText(
            PaymentLabels.getCategoryLabel(
                instrumentGroup.category,
                LocalContext.current
            ),
            style = ApeTheme.typography.header.copy(
                color = ApeTheme.colors.headerText
            )
        )
        // When true, the spacer takes the remaining row width and pushes the amount tag, shown
        // with 0, to the right end of the header.
        when (disabled) {
            true -> {
                Spacer(modifier = Modifier.weight(1f))
                AmountTagView(Modifier.align(Alignment.CenterVertically), 0L)
            }
            else -> {}
        }
    }
}

@Composable
fun upiInstrumentSection(
    modifier: Modifier,
    totalAmount: PaymentInstrument? = null,
    instrumentGroup: InstrumentRule,
    disabledState: Pair<Boolean, String>,
    viewModel: InstrumentSelectionViewModel,
    onSelect: (PaymentInstrument, Boolean) -> Unit,
    withHeader: Boolean
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        val isDisabled = disabledState.first
        val disabledMessage = disabledState.second
        // Section Header
        if (withHeader) headerView(
            viewModel.isGroupEligible(instrumentGroup),
            instrumentGroup
        )
        if (isDisabled) {
            InstrumentSectionDisabledView(disabledMessage)
        }
        // Drawn even when disabled, below any disabled message; the top padding separates it from
        // the header or the message above.
        InstrumentListView(
            modifier = Modifier.padding(top = ApeTheme.spacing.topPadding),
            disabled = isDisabled,
            instrumentGroup = instrumentGroup,
            viewModel = viewModel,
            onSelect = onSelect
        )
    }
}
