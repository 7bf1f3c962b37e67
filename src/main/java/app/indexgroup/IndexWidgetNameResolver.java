package app.indexgroup;

import provision.Lookup;
import provision.LookupProvider;

public abstract class IndexWidgetNameResolver implements LookupProvider {
  /**
   * Passes the constant name through Lookup.checkNotNull. The literal is never null.
   */
  public static String resolveIndexWidgetViewModelName() {
    return (String) Lookup.checkNotNull(IndexWidgetNames.getIndexWidgetViewModelName());
  }
}
