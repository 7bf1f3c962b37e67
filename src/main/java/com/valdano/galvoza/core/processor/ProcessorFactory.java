/*
 * Supplies MessagePayloadProcessor to Dagger from a Context, a Gson, the GalvozaDataProcessor
 * built by HandlerSetFactory and an AnalyticsContract. get() resolves the four providers and
 * passes them through newInstance to the constructor.
 */
package com.valdano.galvoza.core.processor;

import android.content.Context;

import com.google.gson.Gson;

import app.notify.AnalyticsContract;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * There is no static create here, so this factory is built through its constructor.
 */
public final class ProcessorFactory implements Factory<MessagePayloadProcessor> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<GalvozaDataProcessor> processorProvider;

  private final Provider<AnalyticsContract> eventProvider;

  public ProcessorFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<GalvozaDataProcessor> processorProvider,
      Provider<AnalyticsContract> eventProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.processorProvider = processorProvider;
    this.eventProvider = eventProvider;
  }

  public static MessagePayloadProcessor newInstance(Context context, Gson gson,
      GalvozaDataProcessor processor, AnalyticsContract event) {
    return new MessagePayloadProcessor(context, gson, processor, event);
  }

  @Override
  public MessagePayloadProcessor get() {
    // Constructs a new MessagePayloadProcessor on every call, because the factory caches nothing.
    return newInstance(contextProvider.get(), gsonProvider.get(), processorProvider.get(), eventProvider.get());
  }
}
