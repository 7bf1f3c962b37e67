/*
 * Returns the CDSL view model's fully qualified class name, passed through checkNotNull, which
 * throws NullPointerException on null.
 */
package com.valdano.veldevia.orders.cdsl;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class CDSLViewModelClassLocator implements Factory {

  public static String locateClassName() {
    return Preconditions.checkNotNull(CDSLViewModelClassName.getClassName());
  }

}
