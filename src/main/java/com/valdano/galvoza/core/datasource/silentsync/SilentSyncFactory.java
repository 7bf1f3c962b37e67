package com.valdano.galvoza.core.datasource.silentsync;

import com.google.gson.Gson;
import com.valdano.galvoza.db.dao.MessageListDao;
import com.valdano.galvoza.db.dao.NotificationDrawerPlacementDao;

import app.crm.killswitch.KillSwitchHandler;

import it0.d_2;

import ku0.a_2;

import app.notify.NotificationDispatcher;

/**
 * Produces a GalvozaSilentPnConsumer from Gson, the kill switch handler, two DAOs and a notification
 * dispatcher.
 */
public final class SilentSyncFactory implements d_2 {
  private final a_2 gsonProvider;

  private final a_2 killSwitchHandlerProvider;

  private final a_2 drawerPlacementDaoProvider;

  private final a_2 messageListDaoProvider;

  private final a_2 dispatcherProvider;

  public SilentSyncFactory(a_2 gsonProvider, a_2 killSwitchHandlerProvider,
      a_2 drawerPlacementDaoProvider, a_2 messageListDaoProvider,
      a_2 dispatcherProvider) {
    this.gsonProvider = gsonProvider;
    this.killSwitchHandlerProvider = killSwitchHandlerProvider;
    this.drawerPlacementDaoProvider = drawerPlacementDaoProvider;
    this.messageListDaoProvider = messageListDaoProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  /**
   * Only stores the sources. All five share one declared type, so a swapped argument still
   * compiles, and the order must match the consumer's constructor.
   */
  public static SilentSyncFactory create(a_2 gsonProvider,
      a_2 killSwitchHandlerProvider, a_2 drawerPlacementDaoProvider,
      a_2 messageListDaoProvider, a_2 dispatcherProvider) {
    return new SilentSyncFactory(gsonProvider, killSwitchHandlerProvider, drawerPlacementDaoProvider, messageListDaoProvider, dispatcherProvider);
  }

  public static GalvozaSilentPnConsumer createKillSwitchPnConsumer(Gson gson,
      KillSwitchHandler killSwitchHandler, NotificationDrawerPlacementDao drawerPlacementDao,
      MessageListDao messageListDao, NotificationDispatcher dispatcher) {
    return new GalvozaSilentPnConsumer(gson, killSwitchHandler, drawerPlacementDao, messageListDao, dispatcher);
  }

  /**
   * Each call builds a new consumer. A source that yields the wrong type throws ClassCastException
   * at its matching cast.
   */
  @Override
  public GalvozaSilentPnConsumer get() {
    return createKillSwitchPnConsumer((Gson) gsonProvider.get(),
        (KillSwitchHandler) killSwitchHandlerProvider.get(),
        (NotificationDrawerPlacementDao) drawerPlacementDaoProvider.get(),
        (MessageListDao) messageListDaoProvider.get(),
        (NotificationDispatcher) dispatcherProvider.get());
  }
}
