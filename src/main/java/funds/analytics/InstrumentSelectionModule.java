package funds.analytics;

import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.InstrumentSelectionViewModel;
import app.upi.broking.PaymentInstrumentResolver;
import provision.LookupProvider;

public abstract class InstrumentSelectionModule implements LookupProvider {
  /**
   * Builds InstrumentSelectionViewModel around the given resolver, which is passed through
   * unchanged.
   */
  public static InstrumentSelectionViewModel provideInstrumentSelectionViewModel(
      PaymentInstrumentResolver instrumentResolver) {
    return new InstrumentSelectionViewModel(instrumentResolver);
  }
}
