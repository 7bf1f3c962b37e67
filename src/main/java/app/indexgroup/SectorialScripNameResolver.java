package app.indexgroup;

import provision.Lookup;
import provision.LookupProvider;

public abstract class SectorialScripNameResolver implements LookupProvider {
  /**
   * Passes the constant name through Lookup.checkNotNull. The literal is never null.
   */
  public static String resolveSectorialScripListingViewModelName() {
    return (String) Lookup.checkNotNull(
        SectorialScripNames.getSectorialScripListingViewModelName());
  }
}
