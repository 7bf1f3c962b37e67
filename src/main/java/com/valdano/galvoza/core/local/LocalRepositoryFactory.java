/*
 * Creates a LocalNotificationMapper on each get call by resolving its single NetworkClient
 * provider and passing the client to the mapper's constructor. newInstance does the same for a
 * client that is already in hand.
 */
package com.valdano.galvoza.core.local;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.notify.NetworkClient;

public final class LocalRepositoryFactory implements Factory<LocalNotificationMapper> {
  private final Provider<NetworkClient> client;

  public LocalRepositoryFactory(Provider<NetworkClient> client) {
    this.client = client;
  }

  @Override
  public LocalNotificationMapper get() {
    return newInstance(client.get());
  }

  public static LocalNotificationMapper newInstance(NetworkClient client) {
    return new LocalNotificationMapper(client);
  }
}
