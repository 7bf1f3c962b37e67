package app.indexgroup;

import provision.Lookup;
import provision.LookupProvider;

public abstract class MarketNewsNameResolver implements LookupProvider {
  /**
   * Passes the constant name through Lookup.checkNotNull. The literal is never null.
   */
  public static String resolveMarketNewsViewModelName() {
    return (String) Lookup.checkNotNull(MarketNewsNames.getMarketNewsViewModelName());
  }
}
