/*
 * Builds LocalNotificationValidator objects from three providers: a NetworkClient, a MsgDao and
 * CrmNotificationPreferences.
 */
package com.valdano.galvoza.core.local;

import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.db.dao.MsgDao;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.notify.NetworkClient;

public final class LocalCacheFactory implements Factory<LocalNotificationValidator> {
  private final Provider<NetworkClient> client;

  private final Provider<MsgDao> dao;

  private final Provider<CrmNotificationPreferences> config;

  public LocalCacheFactory(Provider<NetworkClient> client, Provider<MsgDao> dao,
      Provider<CrmNotificationPreferences> config) {
    this.client = client;
    this.dao = dao;
    this.config = config;
  }

  @Override
  public LocalNotificationValidator get() {
    // Each call resolves the three providers left to right in field order and hands the results to
    // newInstance, so every get produces a new validator.
    return newInstance(client.get(), dao.get(), config.get());
  }

  /**
   * Static path for callers that already hold the three dependencies; it passes them to the
   * constructor unchanged and uses no providers.
   */
  public static LocalNotificationValidator newInstance(NetworkClient client, MsgDao dao,
      CrmNotificationPreferences config) {
    return new LocalNotificationValidator(client, dao, config);
  }
}
