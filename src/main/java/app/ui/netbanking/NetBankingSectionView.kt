/*
 * Lays out one category of payment instruments as a column. First comes an optional header with
 * the localised category label, plus an amount tag when the view model finds the group eligible.
 * Next comes a disabled notice if the category is off, and then the instrument list. Disabled
 * state arrives as a flag-and-message pair, and selections go straight to the caller's onSelect.
 */
package app.ui.netbanking

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.fundsin.ui.AmountTagView
import app.theme.ApeTheme
import app.transaction.display.PaymentLabels
import ape.text.ApeText
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.InstrumentSelectionViewModel
import app.banking.InstrumentRule as InstrumentGroupInfo
import instrument.ui.InstrumentListView
import instrument.ui.InstrumentSectionDisabledView
import payment.instrument.PaymentInstrument

// onClick is part of the header's signature but the header itself does not use it.
@Composable
private fun showHeader(
    showAmount: Boolean,
    group: InstrumentGroupInfo,
    onClick: (Int) -> Unit
) {
    // The category label is resolved through the current Android context and drawn in the
    // secondary text colour.
    Row(
        modifier = Modifier
            .padding(horizontal = ApeTheme.spacing.medium),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        ApeText(
            modifier = Modifier.padding(top = ApeTheme.spacing.small),
            text = PaymentLabels.getCategoryLabel(
                group.category,
                LocalContext.current
            ),
            style = ApeTheme.typography.body.copy(color = ApeTheme.colors.textSecondary)
        )
        if (showAmount) {
            // The weighted spacer takes all leftover width, so the amount tag sits at the row's
            // trailing edge.
            Spacer(modifier = Modifier.weight(1f))
            AmountTagView(modifier = Modifier.align(Alignment.CenterVertically), 0L)
        }
    }
}

/**
 * The caller supplies the disabled pair and the selection callback, and the view model is handed
 * to both the header logic and the list.
 */
@Composable
fun renderSection(
    modifier: Modifier,
    selectedInstrument: PaymentInstrument? = null,
    group: InstrumentGroupInfo,
    disabledState: Pair<Boolean, String>,
    viewModel: InstrumentSelectionViewModel,
    onSelect: (PaymentInstrument, Boolean) -> Unit,
    showHeader: Boolean
) {
    // The first value is whether the whole category is disabled, and the second is its notice
    // text. For example, (true, "msg") shows "msg" and disables the list, while (false, "") shows
    // no notice.
    val isCategoryDisabled = disabledState.first
    val disabledMessage = disabledState.second

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        if (showHeader) {
            // The Boolean parameter shares this name, but a call with arguments resolves to the
            // private header function.
            showHeader(
                showAmount = viewModel.isGroupEligible(group),
                group = group,
                onClick = { viewModel.clearCategory(group.category) })
        }
        if (isCategoryDisabled) {
            InstrumentSectionDisabledView(disabledMessage)
        }
        // The list is drawn even when the category is disabled, and it receives the same flag as
        // the notice above it.
        InstrumentListView(
            modifier = Modifier.padding(top = ApeTheme.spacing.large),
            disabled = isCategoryDisabled,
            instrumentGroup = group,
            viewModel = viewModel,
            onSelect = onSelect
        )
    }
}
