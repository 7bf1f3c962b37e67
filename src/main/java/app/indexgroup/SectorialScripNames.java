/*
 * Returns the fully qualified SectorialScripListingViewModel class name as a fixed string.
 */
package app.indexgroup;

public abstract class SectorialScripNames {
  public static String getSectorialScripListingViewModelName() {
    return "com.valdano.markets.viewmodel.SectorialScripListingViewModel";
  }
}
