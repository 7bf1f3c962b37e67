package funds.analytics;

import provision.Lookup;
import provision.LookupProvider;

public abstract class InstrumentSelectionNameResolver implements LookupProvider {
  /**
   * Passes the constant name through Lookup.checkNotNull. The literal is never null.
   */
  public static String resolveInstrumentSelectionViewModelName() {
    return (String) Lookup.checkNotNull(
        InstrumentSelectionViewModelNames.getInstrumentSelectionViewModelName());
  }
}
