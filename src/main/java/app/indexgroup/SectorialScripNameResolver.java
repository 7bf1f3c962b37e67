package app.indexgroup;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class SectorialScripNameResolver implements Factory {
  /**
   * Passes the constant name through Preconditions.checkNotNull. The literal is never null.
   */
  public static String resolveSectorialScripListingViewModelName() {
    return Preconditions.checkNotNull(
        SectorialScripNames.getSectorialScripListingViewModelName());
  }
}
