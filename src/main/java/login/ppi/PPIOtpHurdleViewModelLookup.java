/*
 * Returns the OTP hurdle view model class name after Preconditions.checkNotNull confirms that it
 * is not null.
 */
package login.ppi;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class PPIOtpHurdleViewModelLookup implements Factory {

  public static String resolveClassName() {
    return Preconditions.checkNotNull(PPIOtpHurdleViewModelClassName.getClassName());
  }
}
