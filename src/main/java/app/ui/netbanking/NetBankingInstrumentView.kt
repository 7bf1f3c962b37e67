package app.ui.netbanking

import androidx.compose.runtime.Composable
import addmoney.ui.InstrumentIconView
import instrument.ui.GenericInstrumentView
import payment.instrument.BankAccountInstrument

@Composable
fun renderInstrumentView(
    instrument: BankAccountInstrument,
    isSelected: Boolean,
    limit: Long? = null,
    disabledState: Pair<Boolean, String>,
    onSelect: (Int) -> Unit
) {
    // Passes selection, limit, disabled state and callback through unchanged, adding only the
    // instrument's icon as row content.
    GenericInstrumentView(
        instrument = instrument,
        isSelected = isSelected,
        limit = limit,
        disabledState = disabledState,
        content = { InstrumentIconView(instrument) },
        onSelect = onSelect
    )
}
