/*
 * Builds the silent-push consumer from Gson, a kill switch handler, the drawer placement and
 * message list DAOs and a notification dispatcher. create() returns a factory over five providers.
 * get() resolves them in constructor order, casts each value and hands them to
 * createKillSwitchPnConsumer(), which calls the consumer's constructor. Every get() call yields a
 * new consumer.
 */
package com.valdano.galvoza.core.datasource.silentsync;

import com.google.gson.Gson;
import com.valdano.galvoza.db.dao.MessageListDao;
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;

import app.crm.killswitch.KillSwitchHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.notify.NotificationDispatcher;

/**
 * Produces a GalvozaSilentPnConsumer from Gson, the kill switch handler, two DAOs and a notification
 * dispatcher.
 */
public final class SilentSyncFactory implements Factory {
  private final Provider gsonProvider;

  private final Provider killSwitchHandlerProvider;

  private final Provider drawerPlacementDaoProvider;

  private final Provider messageListDaoProvider;

  private final Provider dispatcherProvider;

  /**
   * Providers must come in the consumer constructor's order: Gson, kill switch handler, drawer
   * placement DAO, message list DAO, then dispatcher.
   */
  public SilentSyncFactory(Provider gsonProvider, Provider killSwitchHandlerProvider,
      Provider drawerPlacementDaoProvider, Provider messageListDaoProvider,
      Provider dispatcherProvider) {
    this.gsonProvider = gsonProvider;
    this.killSwitchHandlerProvider = killSwitchHandlerProvider;
    this.drawerPlacementDaoProvider = drawerPlacementDaoProvider;
    this.messageListDaoProvider = messageListDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  public static SilentSyncFactory create(Provider gsonProvider,
      Provider killSwitchHandlerProvider, Provider drawerPlacementDaoProvider,
      Provider messageListDaoProvider, Provider dispatcherProvider) {
    return new SilentSyncFactory(gsonProvider, killSwitchHandlerProvider, drawerPlacementDaoProvider, messageListDaoProvider, dispatcherProvider);
  }

  /**
   * Despite its name, this builds the general silent-push consumer. The kill switch handler is
   * only its second argument.
   */
  public static GalvozaSilentPnConsumer createKillSwitchPnConsumer(Gson gson,
      KillSwitchHandler killSwitchHandler, NotificationDrawerPlacementDao drawerPlacementDao,
      MessageListDao messageListDao, NotificationDispatcher dispatcher) {
    return new GalvozaSilentPnConsumer(gson, killSwitchHandler, drawerPlacementDao, messageListDao, dispatcher);
  }

  @Override
  public GalvozaSilentPnConsumer get() {
    // A provider yielding the wrong type throws ClassCastException here, before the consumer is
    // built. Any providers listed earlier have already been called by then.
    return createKillSwitchPnConsumer((Gson) gsonProvider.get(),
        (KillSwitchHandler) killSwitchHandlerProvider.get(),
        (NotificationDrawerPlacementDao) drawerPlacementDaoProvider.get(),
        (MessageListDao) messageListDaoProvider.get(),
        (NotificationDispatcher) dispatcherProvider.get());
  }
}
