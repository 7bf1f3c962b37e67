package app.search2;

import inject.Lookup;
import inject.LookupProvider;

public abstract class SearchViewModelLookup implements LookupProvider {
  public static String getClassName() {
    Object className = Lookup.findType(SearchViewModelName.className());
    // Throws ClassCastException if findType returns a non-String; null passes through.
    return (String) className;
  }
}
