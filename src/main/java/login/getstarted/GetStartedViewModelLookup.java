package login.getstarted;

import lookup.Lookup;
import lookup.LookupProvider;

public abstract class GetStartedViewModelLookup implements LookupProvider {

  public static String resolveClassName() {
    // getClassName returns a literal, so the checked value is never null.
    return (String) Lookup.checkNotNull(GetStartedViewModelClassName.getClassName());
  }
}
