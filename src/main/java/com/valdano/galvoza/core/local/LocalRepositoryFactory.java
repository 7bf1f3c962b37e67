package com.valdano.galvoza.core.local;

import it0.d_2;
import ku0.a_2;
import app.notify.NetworkClient;

public final class LocalRepositoryFactory implements d_2<LocalNotificationMapper> {
  private final a_2<NetworkClient> client;

  public LocalRepositoryFactory(a_2<NetworkClient> client) {
    this.client = client;
  }

  /**
   * Builds a new mapper on every call; this factory keeps no instance of its own.
   */
  @Override
  public LocalNotificationMapper get() {
    return newInstance(client.get());
  }

  public static LocalNotificationMapper newInstance(NetworkClient client) {
    return new LocalNotificationMapper(client);
  }
}
