package com.valdano.galvoza.core.impl;

import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;

import it0.d_2;

import ku0.a_2;

/**
 * Wraps one NotificationDrawerPlacementDao source. Each get() returns a new
 * DrawerPlacementDataSource around whatever DAO that source yields.
 */
public final class ImplDaoFactory implements d_2 {
  private final a_2 drawerPlacementDaoProvider;

  public ImplDaoFactory(a_2 drawerPlacementDaoProvider) {
    this.drawerPlacementDaoProvider = drawerPlacementDaoProvider;
  }

  public static DrawerPlacementDataSource create(
      NotificationDrawerPlacementDao drawerPlacementDao) {
    return new DrawerPlacementDataSource(drawerPlacementDao);
  }

  @Override
  public DrawerPlacementDataSource get() {
    return create((NotificationDrawerPlacementDao) drawerPlacementDaoProvider.get());
  }
}
