package com.valdano.galvoza.core.local;

import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences;
import com.valdano.galvoza.db.dao.MsgDao;
import it0.d_2;
import ku0.a_2;
import app.notify.NetworkClient;

public final class LocalCacheFactory implements d_2<LocalNotificationValidator> {
  private final a_2<NetworkClient> client;

  private final a_2<MsgDao> dao;

  private final a_2<CrmNotificationPreferences> config;

  public LocalCacheFactory(a_2<NetworkClient> client, a_2<MsgDao> dao,
      a_2<CrmNotificationPreferences> config) {
    this.client = client;
    this.dao = dao;
    this.config = config;
  }

  /**
   * All three dependencies are fetched again on each call and passed in constructor order: client,
   * dao, config.
   */
  @Override
  public LocalNotificationValidator get() {
    return newInstance(client.get(), dao.get(), config.get());
  }

  /**
   * Static path for callers that already hold the dependencies.
   */
  public static LocalNotificationValidator newInstance(NetworkClient client, MsgDao dao,
      CrmNotificationPreferences config) {
    return new LocalNotificationValidator(client, dao, config);
  }
}
