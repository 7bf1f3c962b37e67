package com.valdano.veldevia.payments.sdk.client.netbanking;

import lookup.Lookup;
import lookup.LookupProvider;

public abstract class PaymentWebViewModelClassLocator implements LookupProvider {

  public static String locateClassName() {
    // The name comes only from PaymentWebViewModelClassName; change it there, not here.
    return (String) Lookup.checkNotNull(PaymentWebViewModelClassName.getClassName());
  }

}
