package collect

import addmoney.ui.InstrumentIconView
import androidx.compose.runtime.Composable
import instrument.ui.GenericInstrumentView
import payment.instrument.VpaCollectInstrument

@Composable
fun CollectInstrumentView(
    instrument: VpaCollectInstrument,
    disabled:Boolean ,
    amount: Long? = null, disabledState: Pair<String, Int>, onSelect:((Pair<String, Long?>) -> Unit),
){
    // Only the icon slot is specific to collect instruments; layout, disabled state and selection
    // come from the generic view.
    GenericInstrumentView(instrument,disabled,amount,disabledState,{
        InstrumentIconView(instrument)
    },onSelect)
}
