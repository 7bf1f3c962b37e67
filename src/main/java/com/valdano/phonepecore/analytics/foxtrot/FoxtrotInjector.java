/*
 * Acts as the BatchProcessor worker that uploads batches of events. process receives a batch and
 * its callback, stores the callback in pendingCallback, turns each Event into JSON and posts the
 * array as one request to the bulk ingestion endpoint. The network callback then calls
 * handleSuccess or handleFailure, which report the outcome through the stored callback. A null or
 * empty batch reports failure without any network call.
 */
package com.valdano.phonepecore.analytics.foxtrot;

import android.content.Context;
import android.webkit.ValueCallback;

import com.flipkart.batching.core.Batch;
import com.flipkart.batching.core.batch.SizeTimeBatch;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import app.analytics4.AnalyticsLoggerModule;
import app.analytics4.AnalyticsTableValidator;
import app.logging4.Logger;

import analytics3.AnalyticsClient;

import debug.DebugLog;

import contract.NetworkContract;

import processing.BatchProcessor;

import org.json.JSONArray;

public class FoxtrotInjector extends BatchProcessor.Worker {
  private static final String TAG = "i";
  /**
   * Set by injectBatch and read later by reportSuccess and reportFailure when the request
   * finishes.
   */
  ValueCallback pendingCallback = null;

  private Context context;
  private NetworkContract apiClient;
  AnalyticsLoggerModule logger;
  private final Logger log;

  FoxtrotInjector(Context applicationContext, NetworkContract networkClient) {

    this.context = applicationContext;
    this.apiClient = networkClient;

    AnalyticsClient analyticsClient =
        AnalyticsClient.ClientHolder.Companion.get(applicationContext);
    analyticsClient.logCustomEvent(this);
    // logger is not assigned here, so the client call above has to set it before this line runs.
    log = logger.loggerFor(FoxtrotInjector.class);
  }

  private void logEventDiff(Event event) {
    // Any exception in the checks below is caught and ignored, so the event is still converted and
    // included in the payload.
    try {
      AnalyticsTableValidator.Companion.logWrongTableName(context, "From FoxtrotInjector: ",
          event.app, event.action, apiClient);
      // Age is measured against server time. For example, a server time of 10,000,000 and an event
      // time of 6,000,000 give a diff of 4,000,000 ms. That is over the one-hour limit of
      // 3,600,000, so appIngestionTime is added.
      long diff = apiClient.getServerTime() - event.getTime();
      if (diff >= 1000 * 60 * 60) { // event time is at least 1 Hr old,
        // so mark the time of ingesting the event
        event.eventData.put("appIngestionTime",
            apiClient.getServerTime());
      }
      log.debug(" test diff time " + diff + " event " + event.action);
    } catch (Exception e) {
    }
  }

  private void ingestEvents(Collection eventList) {
    // A null collection counts as size 0 for the log line and then takes the failure branch, just
    // like an empty one.
    int collectionSize = (eventList != null) ? eventList.size() : 0;
    log.debug("Injesting events size : " + collectionSize);
    if (eventList == null || eventList.isEmpty()) {
      reportFailure();
    } else {
      // logEventDiff runs before toJSON is called, so any appIngestionTime is already in the
      // event's eventData at that point.
      ArrayList backingEventList = new ArrayList<>(eventList);
      JSONArray postArray = new JSONArray();

      Event event;
      Iterator iterator = backingEventList.iterator();
      while (iterator.hasNext()) {
        event = (Event) iterator.next();
        logEventDiff(event);
        postArray.put(event.toJSON());
      }
      String body = postArray.toString();
      log.debug("Injesting triggering call ");
      sendBulk(body);
    }
  }

  private static String describeBatch(SizeTimeBatch eventBatch,
      ValueCallback pendingCallback) {
    StringBuilder builder = new StringBuilder();
    builder.append("EventSizeTimeBatch: ").append(eventBatch.toString()).append(
        " Value Callback: ").append(pendingCallback.toString());
    return builder.toString();
  }

  private void sendBulk(String payload) {
    // The request body is the JSON array of all events in the batch, and the response comes back
    // through onSuccess or onFailure below.
    this.apiClient.makeNetworkCall(this.context, "apis/dp-ingestion-api/ingestion/v1/bulk", payload, false,
        true,
        new NetworkContract.Callback() {
          private String errorMessage(JsonObject response) {
            StringBuilder builder = new StringBuilder();
            builder.append("Error Response: ").append(response.toString());
            return builder.toString();
          }

          private String successMessage(JsonObject response) {
            StringBuilder builder = new StringBuilder();
            builder.append("Success Response: ").append(response.toString());
            return builder.toString();
          }

          @Override public void onSuccess(Object response) {
            // The response is cast to JsonObject. A null response skips only the debug log and not
            // the reporting.
            onSuccessResponse((JsonObject) response);
          }

          @Override public void onFailure(Object response) {
            onFailureResponse((JsonObject) response);
          }

          public void onFailureResponse(JsonObject response) {
            if (response != null) {
              DebugLog.log(TAG, () -> errorMessage(response));
            }
            FoxtrotInjector.handleFailure(FoxtrotInjector.this);
          }

          public void onSuccessResponse(JsonObject response) {
            if (response != null) {
              DebugLog.log(TAG, () -> successMessage(response));
            }
            FoxtrotInjector.handleSuccess(FoxtrotInjector.this);
          }
        });
  }

  private void reportFailure() {
    log.info(
        "Injesting to server failed. " + this.pendingCallback);
    // Without a stored callback, the result is only logged.
    if (this.pendingCallback != null) {
      this.pendingCallback.onReceiveValue(new BatchProcessor.Result(false, 0));
    }
  }

  private void reportSuccess() {
    log.debug(
        "Injecting to server succeeded. " + this.pendingCallback);
    if (this.pendingCallback != null) {
      this.pendingCallback.onReceiveValue(new BatchProcessor.Result(true, 400));
    }
  }

  @Override public void process(Batch batch, ValueCallback callback) {
    this.injectBatch((SizeTimeBatch) batch, callback);
  }

  /**
   * process casts its batch to SizeTimeBatch before delegating here, so this worker expects only
   * that batch type.
   */
  public void injectBatch(SizeTimeBatch eventBatch,
      ValueCallback pendingCallback) {
    this.pendingCallback = pendingCallback;
    DebugLog.log(TAG, () -> describeBatch(eventBatch, pendingCallback));
    Collection events = eventBatch.getDataCollection();
    ingestEvents(events);
  }

  static void handleSuccess(FoxtrotInjector injector) {
    injector.reportSuccess();
  }

  static void handleFailure(FoxtrotInjector injector) {
    injector.reportFailure();
  }

  static String getTag() {
    return TAG;
  }
}
