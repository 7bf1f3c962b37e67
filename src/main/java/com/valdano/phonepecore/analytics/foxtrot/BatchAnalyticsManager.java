/*
 * Builds and caches the process-wide EventBatcher, which queues analytics events in files and
 * hands batches to a FoxtrotInjector for upload. The constructor keeps the settings and creates
 * the injector. getInstance later joins a file-backed queue, a size-and-time bounded queue, a
 * BatchProcessor and a background handler thread into the batcher.
 */
package com.valdano.phonepecore.analytics.foxtrot;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.flipkart.batching.gson.TypeAdapterRegistry;
import com.google.gson.Gson;

import java.io.File;

import app.analytics4.AnalyticsLoggerModule;
import app.logging4.Logger;

import analytics3.AnalyticsClient;

import batch.EventBatcher;

import contract.NetworkContract;

import processing.BatchProcessor;

import queue.BoundedQueue;

import storage.FileQueue;

import tracing.Config;

public class BatchAnalyticsManager {
  private Context context;
  /**
   * Static, so the first batcher built is returned by every later getInstance call, from any
   * manager, with whatever settings that first build used.
   */
  private static EventBatcher instance;
  private int batchSize = 10;
  private Long flushIntervalMs = 10000L;
  private Gson gson;
  AnalyticsLoggerModule logger;
  private final Logger log;

  private FoxtrotInjector injector;

  public BatchAnalyticsManager(Context context, Gson gson, int batchSize, Long flushIntervalMs,
      NetworkContract apiClient) {
    this.context = context;
    this.injector = new FoxtrotInjector(context, apiClient);
    this.batchSize = batchSize;
    this.flushIntervalMs = flushIntervalMs;
    this.gson = gson;

    AnalyticsClient analyticsClient =
        (AnalyticsClient) AnalyticsClient.ClientHolder.Companion.get(context);
    analyticsClient.submitEvent(this);
    // The constructor never assigns logger, so this line relies on the preceding client call
    // having filled it.
    log = logger.loggerFor(BatchAnalyticsManager.class);
  }

  /**
   * Appends _batch to the queue's path, so the processor's storage sits in a separate file beside
   * the event queue file.
   */
  private String batchCachePath(Context context, String event_cache) {
    return this.cachePath(context, event_cache) + "_batch";
  }

  private static String cachePath(Context context, String cacheFile) {
    return context.getCacheDir() + File.separator + cacheFile;
  }

  private void logTrim(int i, int y) {
    log.debug("Trimmed from " + i + " to new size " + y);
  }

  public EventBatcher getInstance() {
    if (instance == null) {
      // The Handler on this started thread is given to both the processor and the batcher builder.
      HandlerThread handlerThread = new HandlerThread("bg");
      handlerThread.start();
      Handler handler = new Handler(handlerThread.getLooper());
      TypeAdapterRegistry typeAdapterRegistry = new TypeAdapterRegistry();
      EventTypeAdapter eventTypeAdapter = new EventTypeAdapter(gson, context);
      // Events are persisted through EventTypeAdapter, so stored entries use its JSON field names.
      typeAdapterRegistry.register(Event.class, eventTypeAdapter);
      FileQueue sizeTimeQueue =
          new FileQueue(
              cachePath(context, "phonepe_event_cache"), typeAdapterRegistry);
      // Zero or negative settings fall back to the field defaults: a batchSize of 0 becomes 10,
      // and a flush interval of -5 becomes 10000 ms.
      if (batchSize <= 0) {
        batchSize = 10;
      }
      if (flushIntervalMs <= 0L) {
        flushIntervalMs = 10000L;
      }
      BoundedQueue boundedQueue =
          new BoundedQueue(sizeTimeQueue, batchSize, flushIntervalMs);
      BatchProcessor processor = new BatchProcessor(
          context,
          batchCachePath(context, "phonepe_event_cache"),
          typeAdapterRegistry,
          handler,
          this.injector,
          1,
          30,
          20,
          1,
          (i, y) -> logTrim(i, y));
      Config.enabled = false;
      processor.enableLogging(true);
      instance = new EventBatcher.Builder()
          .queue(boundedQueue)
          .serializer(typeAdapterRegistry)
          .handler(handler)
          .processor(processor)
          .build(context);
    }
    return instance;
  }
}
