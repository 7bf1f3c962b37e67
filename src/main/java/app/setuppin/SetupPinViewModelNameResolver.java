/*
 * Returns the SetupPinViewModel class name passed through Dagger's checkNotNullFromProvides, so a
 * null result fails at provision time.
 */
package app.setuppin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SetupPinViewModelNameResolver implements Factory {
  public static String resolveViewModelClassName() {
    return Preconditions.checkNotNullFromProvides(SetupPinViewModelClassName.getViewModelClassName());
  }
}
