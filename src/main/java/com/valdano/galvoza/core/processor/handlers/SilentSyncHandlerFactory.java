/*
 * Supplies GalvozaDataSyncHandler to Dagger, the handler HandlerSetFactory passes second to
 * GalvozaDataProcessor. It combines a Context, a Gson, a GalvozaSilentPnConsumer and a
 * NotificationDispatcher. create wraps the providers, get() resolves them, and newInstance calls
 * the constructor.
 */
package com.valdano.galvoza.core.processor.handlers;

import android.content.Context;

import com.google.gson.Gson;
import com.valdano.galvoza.core.datasource.silentsync.GalvozaSilentPnConsumer;

import app.notify.NotificationDispatcher;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for GalvozaDataSyncHandler. It keeps no instance, so each get() returns a newly
 * built handler.
 */
public final class SilentSyncHandlerFactory implements Factory<GalvozaDataSyncHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Supplies the GalvozaSilentPnConsumer, the third constructor argument.
   */
  private final Provider<GalvozaSilentPnConsumer> silentSyncProvider;

  /**
   * Supplies the NotificationDispatcher, the fourth and last constructor argument.
   */
  private final Provider<NotificationDispatcher> syncTimerProvider;

  public SilentSyncHandlerFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<GalvozaSilentPnConsumer> silentSyncProvider,
      Provider<NotificationDispatcher> syncTimerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.silentSyncProvider = silentSyncProvider;
    this.syncTimerProvider = syncTimerProvider;
  }

  /**
   * Static equivalent of the constructor, with the providers in the same order.
   */
  public static SilentSyncHandlerFactory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<GalvozaSilentPnConsumer> silentSyncProvider,
      Provider<NotificationDispatcher> syncTimerProvider) {
    return new SilentSyncHandlerFactory(contextProvider, gsonProvider, silentSyncProvider, syncTimerProvider);
  }

  public static GalvozaDataSyncHandler newInstance(Context context, Gson gson,
      GalvozaSilentPnConsumer silentSync, NotificationDispatcher syncTimer) {
    return new GalvozaDataSyncHandler(context, gson, silentSync, syncTimer);
  }

  @Override
  public GalvozaDataSyncHandler get() {
    // Providers are asked in argument order on each call, so any side effect of resolving the
    // Context happens before the Gson and the others are resolved.
    return newInstance(contextProvider.get(), gsonProvider.get(), silentSyncProvider.get(), syncTimerProvider.get());
  }
}
