/*
 * Builds LocalGalvozaDeleteApiImpl objects. It takes the same Storage, LocalNotificationValidator
 * and LocalNotificationMapper inputs as ImplRecordFactory, plus a MsgDao. It resolves all four
 * providers on each get before handing them to the constructor through newInstance.
 */
package com.valdano.galvoza.core.local.impl;

import com.valdano.galvoza.core.local.LocalNotificationMapper;
import com.valdano.galvoza.core.local.LocalNotificationValidator;
import com.valdano.galvoza.db.dao.MsgDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import zencastprocessor.Storage;

public final class ImplStoreFactory implements Factory<LocalGalvozaDeleteApiImpl> {
  private final Provider<Storage> storage;

  private final Provider<LocalNotificationValidator> localStore;

  private final Provider<LocalNotificationMapper> dataSource;

  /**
   * This is the one dependency that the update API's inputs lack, and it is passed last.
   */
  private final Provider<MsgDao> dao;

  public ImplStoreFactory(Provider<Storage> storage, Provider<LocalNotificationValidator> localStore,
      Provider<LocalNotificationMapper> dataSource, Provider<MsgDao> dao) {
    this.storage = storage;
    this.localStore = localStore;
    this.dataSource = dataSource;
    this.dao = dao;
  }

  @Override
  public LocalGalvozaDeleteApiImpl get() {
    return newInstance(storage.get(), localStore.get(), dataSource.get(), dao.get());
  }

  /**
   * The parameter order mirrors the constructor exactly, so callers with ready-made dependencies
   * can use this without any providers.
   */
  public static LocalGalvozaDeleteApiImpl newInstance(Storage storage,
      LocalNotificationValidator localStore, LocalNotificationMapper dataSource, MsgDao dao) {
    return new LocalGalvozaDeleteApiImpl(storage, localStore, dataSource, dao);
  }
}
