/*
 * Supplies RawGalvozaDataProcessor to Dagger from a Gson, an AnalyticsContract, a
 * CrmInfoProvider.DeviceInfoContract and a zencastprocessor Storage. get() resolves the providers,
 * and newInstance passes them to the constructor in that same order.
 */
package com.valdano.galvoza.core.processor;

import com.google.gson.Gson;

import app.notify.AnalyticsContract;
import app.notify.CrmInfoProvider;
import zencastprocessor.Storage;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for RawGalvozaDataProcessor. It holds no instance, so each get() constructs a
 * fresh one.
 */
public final class SyncProcessorFactory implements Factory<RawGalvozaDataProcessor> {
  private final Provider<Gson> gsonProvider;

  private final Provider<AnalyticsContract> eventProvider;

  /**
   * Supplies the CrmInfoProvider.DeviceInfoContract argument, the third constructor parameter.
   */
  private final Provider<CrmInfoProvider.DeviceInfoContract> sourceProvider;

  /**
   * Supplies the Storage, the fourth and last constructor argument.
   */
  private final Provider<Storage> codecProvider;

  /**
   * Parameter order matches newInstance and the processor's constructor; every provider holds a
   * different type, so swapping two of them fails to compile.
   */
  public SyncProcessorFactory(Provider<Gson> gsonProvider,
      Provider<AnalyticsContract> eventProvider,
      Provider<CrmInfoProvider.DeviceInfoContract> sourceProvider, Provider<Storage> codecProvider) {
    this.gsonProvider = gsonProvider;
    this.eventProvider = eventProvider;
    this.sourceProvider = sourceProvider;
    this.codecProvider = codecProvider;
  }

  public static RawGalvozaDataProcessor newInstance(Gson gson, AnalyticsContract event,
      CrmInfoProvider.DeviceInfoContract source, Storage codec) {
    return new RawGalvozaDataProcessor(gson, event, source, codec);
  }

  @Override
  public RawGalvozaDataProcessor get() {
    return newInstance(gsonProvider.get(), eventProvider.get(), sourceProvider.get(), codecProvider.get());
  }
}
