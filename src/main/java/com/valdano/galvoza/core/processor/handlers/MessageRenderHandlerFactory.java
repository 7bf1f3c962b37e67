/*
 * Supplies GalvozaDataStoreHandler to Dagger, the handler HandlerSetFactory passes first to
 * GalvozaDataProcessor. It gathers a Context, a Gson, a MsgDao, four json.provider serializers, a
 * NetworkClient and an AnalyticsContract, and get() forwards them through newInstance to the
 * constructor. Both ways to get a handler, create followed by get or a direct newInstance call,
 * end in the same constructor call. The nine arguments therefore have to stay in one order across
 * the constructor, create, newInstance and get.
 */
package com.valdano.galvoza.core.processor.handlers;

import android.content.Context;

import com.google.gson.Gson;
import com.valdano.galvoza.db.dao.MsgDao;

import app.notify.AnalyticsContract;
import app.notify.NetworkClient;
import dagger.internal.Factory;
import javax.inject.Provider;
import json.provider.DestinationSerializer;
import json.provider.MessageMetaSerializer;
import json.provider.MessagePropertiesSerializer;
import json.provider.MessageSourceSerializer;

/**
 * Dagger factory for GalvozaDataStoreHandler. It takes nine dependencies and caches none of them,
 * so each get() builds a new handler.
 */
public final class MessageRenderHandlerFactory implements Factory<GalvozaDataStoreHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<MsgDao> dbProvider;

  /**
   * All nine dependency types differ, the four serializers included, so the compiler rejects any
   * mix-up in argument order between these providers.
   */
  private final Provider<MessageSourceSerializer> schedulerProvider;

  private final Provider<DestinationSerializer> rendererProvider;

  private final Provider<MessagePropertiesSerializer> stylerProvider;

  private final Provider<MessageMetaSerializer> formatterProvider;

  private final Provider<NetworkClient> sizingProvider;

  private final Provider<AnalyticsContract> configProvider;

  public MessageRenderHandlerFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<MsgDao> dbProvider,
      Provider<MessageSourceSerializer> schedulerProvider,
      Provider<DestinationSerializer> rendererProvider,
      Provider<MessagePropertiesSerializer> stylerProvider,
      Provider<MessageMetaSerializer> formatterProvider,
      Provider<NetworkClient> sizingProvider,
      Provider<AnalyticsContract> configProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.dbProvider = dbProvider;
    this.schedulerProvider = schedulerProvider;
    this.rendererProvider = rendererProvider;
    this.stylerProvider = stylerProvider;
    this.formatterProvider = formatterProvider;
    this.sizingProvider = sizingProvider;
    this.configProvider = configProvider;
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order.
   */
  public static MessageRenderHandlerFactory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<MsgDao> dbProvider,
      Provider<MessageSourceSerializer> schedulerProvider,
      Provider<DestinationSerializer> rendererProvider,
      Provider<MessagePropertiesSerializer> stylerProvider,
      Provider<MessageMetaSerializer> formatterProvider,
      Provider<NetworkClient> sizingProvider,
      Provider<AnalyticsContract> configProvider) {
    return new MessageRenderHandlerFactory(contextProvider, gsonProvider, dbProvider, schedulerProvider, rendererProvider, stylerProvider, formatterProvider, sizingProvider, configProvider);
  }

  public static GalvozaDataStoreHandler newInstance(Context context, Gson gson, MsgDao db,
      MessageSourceSerializer scheduler, DestinationSerializer renderer,
      MessagePropertiesSerializer styler, MessageMetaSerializer formatter, NetworkClient sizing,
      AnalyticsContract config) {
    return new GalvozaDataStoreHandler(context, gson, db, scheduler, renderer, styler, formatter, sizing, config);
  }

  @Override
  public GalvozaDataStoreHandler get() {
    // Resolves all nine providers on each call; if any provider throws, construction stops before
    // the handler exists.
    return newInstance(contextProvider.get(), gsonProvider.get(), dbProvider.get(), schedulerProvider.get(), rendererProvider.get(), stylerProvider.get(), formatterProvider.get(), sizingProvider.get(), configProvider.get());
  }
}
