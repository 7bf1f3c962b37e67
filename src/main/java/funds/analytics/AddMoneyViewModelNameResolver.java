package funds.analytics;

import provision.Lookup;
import provision.LookupProvider;

public abstract class AddMoneyViewModelNameResolver implements LookupProvider {
  /**
   * Passes the constant name through Lookup.checkNotNull. The literal is never null.
   */
  public static String resolveAddMoneyViewModelName() {
    return (String) Lookup.checkNotNull(AddMoneyViewModelNames.getAddMoneyViewModelName());
  }
}
