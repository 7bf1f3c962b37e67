/*
 * Builds LocalInboxApiImpl objects from three DAOs (MsgDao, ScheduleDao and TimeWindowDao) and a
 * NetworkClient. get resolves each provider in turn and defers to newInstance, which passes the
 * four values straight to the constructor.
 */
package com.valdano.galvoza.core.local.impl;

import com.valdano.galvoza.db.dao.MsgDao;
import com.valdano.galvoza.db.dao.ScheduleDao;
import com.valdano.galvoza.db.dao.TimeWindowDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.notify.NetworkClient;

public final class ImplCacheFactory implements Factory<LocalInboxApiImpl> {
  private final Provider<MsgDao> dao;

  /**
   * recordDao holds the ScheduleDao provider and placementDao holds the TimeWindowDao provider.
   * The declared types, not the field names, decide what each one supplies.
   */
  private final Provider<ScheduleDao> recordDao;

  private final Provider<TimeWindowDao> placementDao;

  private final Provider<NetworkClient> client;

  public ImplCacheFactory(Provider<MsgDao> dao, Provider<ScheduleDao> recordDao,
      Provider<TimeWindowDao> placementDao, Provider<NetworkClient> client) {
    this.dao = dao;
    this.recordDao = recordDao;
    this.placementDao = placementDao;
    this.client = client;
  }

  @Override
  public LocalInboxApiImpl get() {
    // Providers are resolved in this order: messages DAO, schedule DAO, time-window DAO, then
    // client. A new LocalInboxApiImpl results from each call.
    return newInstance(dao.get(), recordDao.get(), placementDao.get(), client.get());
  }

  public static LocalInboxApiImpl newInstance(MsgDao dao, ScheduleDao recordDao,
      TimeWindowDao placementDao, NetworkClient client) {
    return new LocalInboxApiImpl(dao, recordDao, placementDao, client);
  }
}
