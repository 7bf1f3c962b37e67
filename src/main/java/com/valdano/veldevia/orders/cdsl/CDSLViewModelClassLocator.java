package com.valdano.veldevia.orders.cdsl;

import lookup.Lookup;
import lookup.LookupProvider;

public abstract class CDSLViewModelClassLocator implements LookupProvider {

  public static String locateClassName() {
    // The name comes only from CDSLViewModelClassName; change it there, not here.
    return (String) Lookup.checkNotNull(CDSLViewModelClassName.getClassName());
  }

}
