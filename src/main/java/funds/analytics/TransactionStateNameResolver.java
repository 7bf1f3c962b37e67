package funds.analytics;

import provision.Lookup;
import provision.LookupProvider;

public abstract class TransactionStateNameResolver implements LookupProvider {
  /**
   * Passes the constant name through Lookup.checkNotNull. The literal is never null.
   */
  public static String resolveTransactionIntermediateStateViewModelName() {
    return (String) Lookup.checkNotNull(
        TransactionStateNames.getTransactionIntermediateStateViewModelName());
  }
}
