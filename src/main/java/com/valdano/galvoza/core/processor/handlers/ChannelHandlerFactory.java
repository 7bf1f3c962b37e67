/*
 * Supplies GalvozaDataPlacementHandler to Dagger, the type HandlerSetFactory needs as the third
 * argument of GalvozaDataProcessor.
 */
package com.valdano.galvoza.core.processor.handlers;

import app.notify.AnalyticsContract;
import app.galvoza.processor.PlacementManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for GalvozaDataPlacementHandler. It takes a PlacementManager and an
 * AnalyticsContract and creates a new handler on each get().
 */
public final class ChannelHandlerFactory implements Factory<GalvozaDataPlacementHandler> {
  private final Provider<PlacementManager> channelProvider;

  /**
   * Its AnalyticsContract becomes the handler's second constructor argument, after the
   * PlacementManager.
   */
  private final Provider<AnalyticsContract> configProvider;

  public ChannelHandlerFactory(Provider<PlacementManager> channelProvider,
      Provider<AnalyticsContract> configProvider) {
    this.channelProvider = channelProvider;
    this.configProvider = configProvider;
  }

  /**
   * Static equivalent of the constructor.
   */
  public static ChannelHandlerFactory create(Provider<PlacementManager> channelProvider,
      Provider<AnalyticsContract> configProvider) {
    return new ChannelHandlerFactory(channelProvider, configProvider);
  }

  public static GalvozaDataPlacementHandler newInstance(PlacementManager channel,
      AnalyticsContract config) {
    return new GalvozaDataPlacementHandler(channel, config);
  }

  @Override
  public GalvozaDataPlacementHandler get() {
    // Both providers are resolved on every call, PlacementManager first.
    return newInstance(channelProvider.get(), configProvider.get());
  }
}
