package com.valdano.galvoza.core.local.impl;

import com.valdano.galvoza.db.dao.MsgDao;
import com.valdano.galvoza.db.dao.ScheduleDao;
import com.valdano.galvoza.db.dao.TimeWindowDao;
import it0.d_2;
import ku0.a_2;
import app.notify.NetworkClient;

public final class ImplCacheFactory implements d_2<LocalInboxApiImpl> {
  private final a_2<MsgDao> dao;

  /**
   * recordDao carries the ScheduleDao and placementDao the TimeWindowDao, as their types show.
   */
  private final a_2<ScheduleDao> recordDao;

  private final a_2<TimeWindowDao> placementDao;

  private final a_2<NetworkClient> client;

  public ImplCacheFactory(a_2<MsgDao> dao, a_2<ScheduleDao> recordDao,
      a_2<TimeWindowDao> placementDao, a_2<NetworkClient> client) {
    this.dao = dao;
    this.recordDao = recordDao;
    this.placementDao = placementDao;
    this.client = client;
  }

  /**
   * A new inbox API on every call, with each dependency fetched here in the order the constructor
   * expects.
   */
  @Override
  public LocalInboxApiImpl get() {
    return newInstance(dao.get(), recordDao.get(), placementDao.get(), client.get());
  }

  public static LocalInboxApiImpl newInstance(MsgDao dao, ScheduleDao recordDao,
      TimeWindowDao placementDao, NetworkClient client) {
    return new LocalInboxApiImpl(dao, recordDao, placementDao, client);
  }
}
