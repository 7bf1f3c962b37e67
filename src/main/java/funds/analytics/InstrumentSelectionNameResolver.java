package funds.analytics;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class InstrumentSelectionNameResolver implements Factory {
  /**
   * Passes the constant name through Preconditions.checkNotNull. The literal is never null.
   */
  public static String resolveInstrumentSelectionViewModelName() {
    return Preconditions.checkNotNull(
        InstrumentSelectionViewModelNames.getInstrumentSelectionViewModelName());
  }
}
