/*
 * Builds DropEventsApiImpl from Gson, a DaoCleanupHelper, the drop placement and time window DAOs
 * and a network client. get() resolves the five stored providers on every call, casts each value
 * and hands them to create(), which calls the DropEventsApiImpl constructor. Each call therefore
 * yields a new instance.
 */
package com.valdano.galvoza.core.impl;

import com.google.gson.Gson;
import com.valdano.galvoza.db.dao.DaoCleanupHelper;
import com.valdano.galvoza.db.dao.DropPlacementDao;
import com.valdano.galvoza.db.dao.TimeWindowDao;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.notify.NetworkClient;

public final class ImplServiceFactory implements Factory {
  private final Provider gsonProvider;

  private final Provider daoCleanupHelperProvider;

  private final Provider dropPlacementDaoProvider;

  private final Provider timeWindowDaoProvider;

  private final Provider networkClientProvider;

  /**
   * Providers must be given in the order create() takes its parameters, because get() reads each
   * field into a fixed position.
   */
  public ImplServiceFactory(Provider gsonProvider, Provider daoCleanupHelperProvider,
      Provider dropPlacementDaoProvider, Provider timeWindowDaoProvider,
      Provider networkClientProvider) {
    this.gsonProvider = gsonProvider;
    this.daoCleanupHelperProvider = daoCleanupHelperProvider;
    this.dropPlacementDaoProvider = dropPlacementDaoProvider;
    this.timeWindowDaoProvider = timeWindowDaoProvider;
    this.networkClientProvider = networkClientProvider;
  }

  public static DropEventsApiImpl create(Gson gson, DaoCleanupHelper daoCleanupHelper,
      DropPlacementDao dropPlacementDao, TimeWindowDao timeWindowDao,
      NetworkClient networkClient) {
    return new DropEventsApiImpl(gson, daoCleanupHelper, dropPlacementDao, timeWindowDao, networkClient);
  }

  @Override
  public DropEventsApiImpl get() {
    // If any provider returns a value of another type, its cast throws ClassCastException and no
    // instance is built. Providers listed before it have already been called by then.
    return create((Gson) gsonProvider.get(),
        (DaoCleanupHelper) daoCleanupHelperProvider.get(),
        (DropPlacementDao) dropPlacementDaoProvider.get(),
        (TimeWindowDao) timeWindowDaoProvider.get(),
        (NetworkClient) networkClientProvider.get());
  }
}
