/*
 * Builds a NotificationCleanupProcessor from a drawer dismissal handler and a CRMDBCleanupHelper.
 * get() resolves both providers on each call and passes the results to the static create(), so
 * every call gives a new processor.
 */
package com.valdano.galvoza.core.dismissal;

import com.valdano.galvoza.core.datasource.db.CRMDBCleanupHelper;
import com.valdano.galvoza.core.placement.drawer.DrawerNotificationDismissalHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DismissalFactory implements Factory {
  private final Provider drawerDismissalHandlerProvider;

  private final Provider crmDbCleanupHelperProvider;

  public DismissalFactory(Provider drawerDismissalHandlerProvider,
      Provider crmDbCleanupHelperProvider) {
    this.drawerDismissalHandlerProvider = drawerDismissalHandlerProvider;
    this.crmDbCleanupHelperProvider = crmDbCleanupHelperProvider;
  }

  public static NotificationCleanupProcessor create(
      DrawerNotificationDismissalHandler drawerDismissalHandler,
      CRMDBCleanupHelper crmDbCleanupHelper) {
    return new NotificationCleanupProcessor(drawerDismissalHandler, crmDbCleanupHelper);
  }

  @Override
  public NotificationCleanupProcessor get() {
    // If the second provider is a DbDataSourceFactory, each processor also gets a newly built
    // CRMDBCleanupHelper.
    return create((DrawerNotificationDismissalHandler) drawerDismissalHandlerProvider.get(),
        (CRMDBCleanupHelper) crmDbCleanupHelperProvider.get());
  }
}
