package portfolio.model;

import provision.Lookup;
import provision.LookupProvider;

public abstract class PositionExitNameResolver implements LookupProvider {
  /**
   * Passes the constant name through Lookup.checkNotNull. The literal is never null.
   */
  public static String resolvePositionExitViewModelName() {
    return (String) Lookup.checkNotNull(PositionExitNames.getPositionExitViewModelName());
  }
}
