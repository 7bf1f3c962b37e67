/*
 * Wires GalvozaDataProcessor for Dagger from three handler providers. create wraps the providers
 * in a factory, and get() resolves each provider once per call. newInstance is the single place
 * that calls the constructor, so a change to GalvozaDataProcessor's parameters needs edits only in
 * newInstance and the calls feeding it.
 */
package com.valdano.galvoza.core.processor;

import com.valdano.galvoza.core.processor.handlers.GalvozaDataPlacementHandler;
import com.valdano.galvoza.core.processor.handlers.GalvozaDataStoreHandler;
import com.valdano.galvoza.core.processor.handlers.GalvozaDataSyncHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for GalvozaDataProcessor. Its three handlers go into the constructor in a fixed
 * order: store, sync, placement.
 */
public final class HandlerSetFactory implements Factory<GalvozaDataProcessor> {
  /**
   * Supplies the GalvozaDataStoreHandler, the first constructor argument.
   */
  private final Provider<GalvozaDataStoreHandler> renderHandlerProvider;

  /**
   * Supplies the GalvozaDataSyncHandler, the second constructor argument.
   */
  private final Provider<GalvozaDataSyncHandler> deliveryHandlerProvider;

  /**
   * Supplies the GalvozaDataPlacementHandler, the third constructor argument.
   */
  private final Provider<GalvozaDataPlacementHandler> ackHandlerProvider;

  /**
   * Stores the providers without calling them, so no handler is resolved until get().
   */
  public HandlerSetFactory(Provider<GalvozaDataStoreHandler> renderHandlerProvider,
      Provider<GalvozaDataSyncHandler> deliveryHandlerProvider,
      Provider<GalvozaDataPlacementHandler> ackHandlerProvider) {
    this.renderHandlerProvider = renderHandlerProvider;
    this.deliveryHandlerProvider = deliveryHandlerProvider;
    this.ackHandlerProvider = ackHandlerProvider;
  }

  /**
   * Static equivalent of the constructor that adds nothing beyond it.
   */
  public static HandlerSetFactory create(
      Provider<GalvozaDataStoreHandler> renderHandlerProvider,
      Provider<GalvozaDataSyncHandler> deliveryHandlerProvider,
      Provider<GalvozaDataPlacementHandler> ackHandlerProvider) {
    return new HandlerSetFactory(renderHandlerProvider, deliveryHandlerProvider, ackHandlerProvider);
  }

  public static GalvozaDataProcessor newInstance(GalvozaDataStoreHandler renderHandler,
      GalvozaDataSyncHandler deliveryHandler, GalvozaDataPlacementHandler ackHandler) {
    return new GalvozaDataProcessor(renderHandler, deliveryHandler, ackHandler);
  }

  @Override
  public GalvozaDataProcessor get() {
    // Each call resolves all three providers again, so whether processors share handlers depends
    // on how those providers are bound, not on this factory.
    return newInstance(renderHandlerProvider.get(), deliveryHandlerProvider.get(), ackHandlerProvider.get());
  }
}
