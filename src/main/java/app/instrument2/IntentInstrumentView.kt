package app.instrument2

import addmoney.ui.InstrumentIconView
import androidx.compose.runtime.Composable
import instrument.ui.GenericInstrumentView
import payment.instrument.UpiAppInstrument

@Composable
fun IntentInstrumentView(
    instrument: UpiAppInstrument,
    isSelected: Boolean,
    durationMillis : Long?= null,
    disabledState: Pair<*, *>,
    onSelect: (Any?) -> Unit
) {
    // Delegates to the generic instrument view, supplying this instrument's icon as its layout;
    // other arguments pass through unchanged.
    GenericInstrumentView(
        instrument = instrument,
        isSelected = isSelected,
        durationMillis = durationMillis,
        disabledState = disabledState,
        onSelect = onSelect,
        instrumentLayout = { InstrumentIconView(instrument) }
    )
}
