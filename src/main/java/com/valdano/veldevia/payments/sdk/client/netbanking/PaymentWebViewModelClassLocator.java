/*
 * Returns PaymentWebViewModel's fully qualified class name, passed through checkNotNull, which
 * throws NullPointerException on null.
 */
package com.valdano.veldevia.payments.sdk.client.netbanking;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class PaymentWebViewModelClassLocator implements Factory {

  public static String locateClassName() {
    return Preconditions.checkNotNull(PaymentWebViewModelClassName.getClassName());
  }

}
