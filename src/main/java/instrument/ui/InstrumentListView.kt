/*
 * Renders one payment-instrument group as a vertical column and picks a row composable by the
 * runtime type of each instrument. For each instrument it asks the view model for a limit and a
 * details pair. When the whole list is disabled, it overrides the details. Each row receives the
 * instrument's current isSelected() state, and row callbacks are wrapped so the outer onSelect
 * always gets the instrument along with the Boolean the row reports.
 */
package instrument.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.banking.InstrumentRule
import app.instrument2.IntentInstrumentView
import collect.CollectInstrumentView
import app.payments.collect.NewCollectInstrumentView
import app.ui.netbanking.renderInstrumentView
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.InstrumentSelectionViewModel
import app.ui.util.empty
import payment.instrument.BankAccountInstrument
import payment.instrument.NewCollectInstrument
import payment.instrument.PaymentInstrument
import payment.instrument.UpiAppInstrument
import payment.instrument.VpaCollectInstrument

@Composable
fun InstrumentListView(
    modifier: Modifier = Modifier,
    disabled: Boolean,
    instrumentGroup: InstrumentRule,
    viewModel: InstrumentSelectionViewModel,
    onSelect: (PaymentInstrument, Boolean) -> Unit
    
) {
    Column(
        modifier = modifier
    ) {
        // Rows appear in exactly the order instrumentGroup.instruments lists them, and an empty
        // list yields an empty Column.
        instrumentGroup.instruments.forEach { paymentInstrument ->
            val instrumentLimit = viewModel.getInstrumentLimit(paymentInstrument, instrumentGroup)
            // Declared var because the disabled branch below may replace the value fetched from
            // the view model.
            var instrumentDetailsPair = viewModel.getInstrumentDetails(instrumentGroup, paymentInstrument)
            // When disabled, every row gets the pair true to String.empty() instead of its own
            // details, while the limit computed above is still passed unchanged.
            if(disabled) {
                instrumentDetailsPair = true to String.empty()
            }

            // Instruments of any type not matched below fall to the empty else branch and produce
            // no row at all.
            when(paymentInstrument) {
                is UpiAppInstrument -> {
                    IntentInstrumentView(
                        instrument = paymentInstrument,
                        selected = paymentInstrument.isSelected(),
                        onSelect = { onSelect(paymentInstrument, it) },
                        details = instrumentDetailsPair,
                        limit = instrumentLimit,
                    )
                }
                is VpaCollectInstrument -> {
                    CollectInstrumentView(
                        instrument = paymentInstrument,
                        selected = paymentInstrument.isSelected(),
                        onSelect = { onSelect(paymentInstrument, it) },
                        details = instrumentDetailsPair,
                        limit = instrumentLimit,
                    )
                }

                is NewCollectInstrument -> {
                    NewCollectInstrumentView(
                        instrument = paymentInstrument,
                        details = instrumentDetailsPair,
                        selected = paymentInstrument.isSelected(),
                        onSelect = { onSelect(paymentInstrument, it) },
                        limit = instrumentLimit,
                    )
                }

                is BankAccountInstrument -> {
                    renderInstrumentView(
                        instrument = paymentInstrument,
                        selected = paymentInstrument.isSelected(),
                        onSelect = { selected -> onSelect(paymentInstrument, selected) },
                        details = instrumentDetailsPair,
                        limit = instrumentLimit,
                    )
                }

                else -> {}
            }
        }

    }
}
