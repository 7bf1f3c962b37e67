/*
 * Builds a DrawerPlacementDataSource around the notification drawer placement DAO. get() resolves
 * the DAO provider and passes the result to create(), giving a new data source on each call.
 */
package com.valdano.galvoza.core.impl;

import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImplDaoFactory implements Factory {
  private final Provider drawerPlacementDaoProvider;

  public ImplDaoFactory(Provider drawerPlacementDaoProvider) {
    this.drawerPlacementDaoProvider = drawerPlacementDaoProvider;
  }

  /**
   * Can be called directly with a DAO when no provider is at hand.
   */
  public static DrawerPlacementDataSource create(
      NotificationDrawerPlacementDao drawerPlacementDao) {
    return new DrawerPlacementDataSource(drawerPlacementDao);
  }

  @Override
  public DrawerPlacementDataSource get() {
    return create((NotificationDrawerPlacementDao) drawerPlacementDaoProvider.get());
  }
}
