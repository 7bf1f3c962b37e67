/*
 * Creates a new InstrumentSelectionViewModel on every call, handing the payment instrument
 * resolver to its constructor unchanged; it keeps no state between calls.
 */
package funds.analytics;

import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.InstrumentSelectionViewModel;
import app.upi.broking.PaymentInstrumentResolver;
import dagger.internal.Factory;

public abstract class InstrumentSelectionModule implements Factory {
  public static InstrumentSelectionViewModel provideInstrumentSelectionViewModel(
      PaymentInstrumentResolver instrumentResolver) {
    return new InstrumentSelectionViewModel(instrumentResolver);
  }
}
