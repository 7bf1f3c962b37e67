package com.valdano.galvoza.core.local.impl;

import com.valdano.galvoza.core.local.LocalNotificationMapper;
import com.valdano.galvoza.core.local.LocalNotificationValidator;
import com.valdano.galvoza.db.dao.MsgDao;
import it0.d_2;
import ku0.a_2;
import storage.Storage;

public final class ImplStoreFactory implements d_2<LocalGalvozaDeleteApiImpl> {
  private final a_2<Storage> storage;

  /**
   * localStore holds the validator and dataSource holds the mapper.
   */
  private final a_2<LocalNotificationValidator> localStore;

  private final a_2<LocalNotificationMapper> dataSource;

  private final a_2<MsgDao> dao;

  public ImplStoreFactory(a_2<Storage> storage, a_2<LocalNotificationValidator> localStore,
      a_2<LocalNotificationMapper> dataSource, a_2<MsgDao> dao) {
    this.storage = storage;
    this.localStore = localStore;
    this.dataSource = dataSource;
    this.dao = dao;
  }

  /**
   * Each call builds a new delete API and fetches all four dependencies again, in the order
   * storage, validator, mapper, dao.
   */
  @Override
  public LocalGalvozaDeleteApiImpl get() {
    return newInstance(storage.get(), localStore.get(), dataSource.get(), dao.get());
  }

  public static LocalGalvozaDeleteApiImpl newInstance(Storage storage,
      LocalNotificationValidator localStore, LocalNotificationMapper dataSource, MsgDao dao) {
    return new LocalGalvozaDeleteApiImpl(storage, localStore, dataSource, dao);
  }
}
