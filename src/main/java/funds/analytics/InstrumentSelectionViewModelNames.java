/*
 * Returns the fully qualified InstrumentSelectionViewModel class name as a fixed string.
 */
package funds.analytics;

public abstract class InstrumentSelectionViewModelNames {
  public static String getInstrumentSelectionViewModelName() {
    return "com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.InstrumentSelectionViewModel";
  }
}
