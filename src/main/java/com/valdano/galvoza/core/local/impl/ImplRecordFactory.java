package com.valdano.galvoza.core.local.impl;

import com.valdano.galvoza.core.local.LocalNotificationMapper;
import com.valdano.galvoza.core.local.LocalNotificationValidator;
import it0.d_2;
import ku0.a_2;
import storage.Storage;

public final class ImplRecordFactory implements d_2<LocalGalvozaUpdateApiImpl> {
  private final a_2<Storage> storage;

  /**
   * localStore is the validator and dataSource is the mapper; they fill the constructor's second
   * and third slots.
   */
  private final a_2<LocalNotificationValidator> localStore;

  private final a_2<LocalNotificationMapper> dataSource;

  public ImplRecordFactory(a_2<Storage> storage,
      a_2<LocalNotificationValidator> localStore,
      a_2<LocalNotificationMapper> dataSource) {
    this.storage = storage;
    this.localStore = localStore;
    this.dataSource = dataSource;
  }

  /**
   * Same dependencies as the delete API factory without the DAO; each call yields a new update
   * API.
   */
  @Override
  public LocalGalvozaUpdateApiImpl get() {
    return newInstance(storage.get(), localStore.get(), dataSource.get());
  }

  public static LocalGalvozaUpdateApiImpl newInstance(Storage storage,
      LocalNotificationValidator localStore, LocalNotificationMapper dataSource) {
    return new LocalGalvozaUpdateApiImpl(storage, localStore, dataSource);
  }
}
