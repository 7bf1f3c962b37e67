/*
 * Returns the search view model's class name, and throws if SearchViewModelName supplies null.
 */
package app.search2;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class SearchViewModelLookup implements Factory {
  public static String getClassName() {
    Object className = Preconditions.checkNotNullFromProvides(SearchViewModelName.className());
    return (String) className;
  }
}
