/*
 * Builds LocalGalvozaUpdateApiImpl objects from a Storage, a LocalNotificationValidator and a
 * LocalNotificationMapper. The validator and mapper are the same types that LocalCacheFactory and
 * LocalRepositoryFactory produce.
 */
package com.valdano.galvoza.core.local.impl;

import com.valdano.galvoza.core.local.LocalNotificationMapper;
import com.valdano.galvoza.core.local.LocalNotificationValidator;
import dagger.internal.Factory;
import javax.inject.Provider;
import zencastprocessor.Storage;

public final class ImplRecordFactory implements Factory<LocalGalvozaUpdateApiImpl> {
  private final Provider<Storage> storage;

  private final Provider<LocalNotificationValidator> localStore;

  private final Provider<LocalNotificationMapper> dataSource;

  public ImplRecordFactory(Provider<Storage> storage,
      Provider<LocalNotificationValidator> localStore,
      Provider<LocalNotificationMapper> dataSource) {
    this.storage = storage;
    this.localStore = localStore;
    this.dataSource = dataSource;
  }

  @Override
  public LocalGalvozaUpdateApiImpl get() {
    // Resolves storage first, then the validator, then the mapper. If any provider throws, the
    // remaining providers and the constructor are never reached.
    return newInstance(storage.get(), localStore.get(), dataSource.get());
  }

  public static LocalGalvozaUpdateApiImpl newInstance(Storage storage,
      LocalNotificationValidator localStore, LocalNotificationMapper dataSource) {
    return new LocalGalvozaUpdateApiImpl(storage, localStore, dataSource);
  }
}
