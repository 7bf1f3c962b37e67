/*
 * Supplies the fully qualified class name of the search view model as a constant string.
 */
package app.search2;

public abstract class SearchViewModelName {
  public static String className() {
    return "com.valdano.veldevia.search.search.viewmodel.SearchViewModel";
  }
}
