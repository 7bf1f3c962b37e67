/*
 * Implements AnalyticsTracker by turning track calls into Event objects and adding them to an
 * EventBatcher. track decides whether an event is kept, copies its AnalyticsInfo and hands the
 * recording to TaskExecutor, so recordEvent runs on the executor and not on the caller's thread.
 * recordEvent attaches device and session fields to the first event of an info and time deltas to
 * later ones. It then builds the Event with the server time, adds it to the batcher and flushes
 * when asked.
 */
package com.valdano.phonepecore.analytics.foxtrot;

import android.content.Context;
import android.graphics.Point;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map.Entry;

import app.analytics4.AnalyticsInfo;
import app.analytics4.AnalyticsLoggerModule;
import app.analytics4.AnalyticsTracker;
import app.analytics4.AnalyticsTableValidator;
import app.analytics4.TrackingIdGenerator;
import app.logging4.Logger;
import app.thread.TaskExecutor;

import analytics3.AnalyticsClient;

import batch.EventBatcher;

import app.device3.DeviceInfoProvider;
import app.session.SessionConfig;
import contract.NetworkContract;

public class FoxtrotAnalyticsProvider implements AnalyticsTracker {

  private Context context;
  private EventBatcher eventBatcher;
  private SessionConfig userInfo;
  private DeviceInfoProvider deviceInfo;
  private TrackingIdGenerator sessionInfo;
  private NetworkContract networkInfo;
  AnalyticsLoggerModule logger;
  private final Logger log;

  public FoxtrotAnalyticsProvider(Context applicationContext,
      EventBatcher eventBatcher,
      DeviceInfoProvider deviceInfoSource,
      TrackingIdGenerator analyticsInfoGenerator,
      SessionConfig sessionConfig,
      NetworkContract networkClient) {
    this.context = applicationContext;
    this.eventBatcher = eventBatcher;
    this.deviceInfo = deviceInfoSource;
    this.userInfo = sessionConfig;
    this.sessionInfo = analyticsInfoGenerator;
    this.networkInfo = networkClient;

    AnalyticsClient analyticsClient =
        (AnalyticsClient) AnalyticsClient.ClientHolder.Companion.get(applicationContext);

    /* Injects the dependencies of this object, including the logger factory */
    analyticsClient.enqueueEvent(this);

    // logger is not set in this constructor, so the client call above must have filled it before
    // this line runs.
    log = logger.loggerFor(FoxtrotAnalyticsProvider.class);
  }

  /**
   * Copies the given entries first and then adds device, network, user and flow fields, so those
   * keys replace any entry of the same name from the input.
   */
  private HashMap buildEventData(HashMap<String, Object> eventData) {

    HashMap<String, Object> localDataMap = new HashMap<>();
    Iterator<Entry<String, Object>> it;
    Entry<String, Object> pair;

    if (eventData != null) {
      it = eventData.entrySet().iterator();
      while (it.hasNext()) {
        pair = it.next();
        localDataMap.put(pair.getKey(), pair.getValue());
      }
    }

    Point deviceScreenPoint = deviceInfo.getScreenSize();

    localDataMap.put("deviceId", deviceInfo.getDeviceId());
    localDataMap.put("osName", deviceInfo.getOsName());
    localDataMap.put("deviceManufacturer", deviceInfo.getManufacturer());
    localDataMap.put("deviceModel", deviceInfo.getModel());
    localDataMap.put("appVersion", deviceInfo.getVersionName());
    localDataMap.put("versionCode", deviceInfo.getVersionCode());
    localDataMap.put("osVersion", deviceInfo.getSdkVersion());

    // For a screen size with x 1080 and y 2400, this stores the string "1080X2400".
    localDataMap.put("deviceResolution",
        String.valueOf(deviceScreenPoint.x + "X" + deviceScreenPoint.y));
    localDataMap.put("currentNetwork", networkInfo.getNetworkType(context));
    localDataMap.put("userId", userInfo.getUserId());

    localDataMap.put("deviceLanguage", Locale.getDefault().getDisplayLanguage());

    localDataMap.put("flowType", userInfo.getFlowType());
    localDataMap.put("flowType_source", userInfo.getFlowTypeSource());
    localDataMap.put("flowType_medium", userInfo.getFlowTypeMedium());
    localDataMap.put("flowType_campaign", userInfo.getFlowTypeCampaign());
    localDataMap.put("flowType_id", userInfo.getFlowTypeId());
    localDataMap.put("mobileDataType", networkInfo.getNetworkGeneration(context));

    return localDataMap;
  }

  private void recordEvent(AnalyticsInfo analyticsInfo,
      String appName,
      String category,
      String action,
      Long value,
      boolean isKnEvent,
      boolean flush) {

    Event event;
    HashMap<String, Object> localDataMap = new HashMap<>();

    String newInnerId = sessionInfo.generateTrackingId();

    // A null or fresh info skips this block, so such events get no added device fields and no
    // deltas.
    if (analyticsInfo != null && !analyticsInfo.isFresh()) {

      if (analyticsInfo.isFirstTime()) {
        // device info is attached only to the first event
        analyticsInfo.setFirstTime(false);
        // localDataMap is still empty here, so the merged result holds only the fields that
        // buildEventData adds.
        localDataMap.putAll(buildEventData(localDataMap));

      } else {

        Long localSmallDelta, localBigDelta;
        Long localCurrentTimestamp = System.currentTimeMillis();
        // Example: start 1000, last 5000 and now 8000 give bigDelta 7000 and smallDelta 3000, and
        // the info's last timestamp moves to 8000 for the next event.
        localBigDelta = localCurrentTimestamp - analyticsInfo.getStartTimeStamp();
        localSmallDelta = localCurrentTimestamp - analyticsInfo.getLastTimeStamp();

        analyticsInfo.setLastTimeStamp(localCurrentTimestamp);

        localDataMap.put("smallDelta", localSmallDelta);
        localDataMap.put("bigDelta", localBigDelta);
      }

      // Merges the added fields into the info's custom dimensions. The info is then passed to the
      // Event constructor below.
      analyticsInfo.putAllCustomDimens(localDataMap);
    }

    // Without an app name, the Event is built through the constructor that takes no app argument.
    if (appName == null) {
      event = new Event(newInnerId, category, action, analyticsInfo,
          value, networkInfo.getServerTime());
    } else {
      event = new Event(appName, newInnerId, category, action, analyticsInfo,
          value, networkInfo.getServerTime());
    }
    AnalyticsTableValidator.Companion.logWrongTableName(context,
        "From FoxtrotAnalytic Provider : isKnEvent " + isKnEvent,
        event.app, action, networkInfo);
    // A RuntimeException from the batcher is logged and the event is dropped. The flush below
    // still runs when requested.
    try {
      eventBatcher.addToBatch(Collections.singleton(event));
    } catch (RuntimeException e) {
      log.debug("Could not add event to batch for action=" + action + ": " + e);
    }

    if (flush) {
      eventBatcher.flush(true);
    }
  }

  @Override
  public void track(String appName, String category, String action, AnalyticsInfo analyticsInfo,
      Long value, boolean flush) {

    // Only three cases are recorded: events with no info, transactional events, and calls when
    // userInfo.isDropped() returns true. Any other event is logged as dropped, and the method
    // returns.
    if (analyticsInfo == null || analyticsInfo.isTransactionalEvent() || userInfo.isDropped()) {

      String msg = "Event recorded in app=" + appName
          + " with category=" + category
          + ", action=" + action
          + ", info=" + analyticsInfo
          + ", value=" + value
          + ", app= " + appName;

      log.debug(msg);

      if (analyticsInfo != null) {
        log.debug("Analytics Info for eventType : " + action + "key : value");
        HashMap<String, Object> customDimens = analyticsInfo.copyCustomDimens();
        for (Iterator<Entry<String, Object>> it = customDimens.entrySet().iterator();
            it.hasNext(); ) {
          Entry<String, Object> pair = it.next();
          String dimenKey = pair.getKey();
          Object dimenValue = pair.getValue();
          log.debug(dimenKey + " : " + dimenValue);
        }
      }
    } else {
      log.debug(
          "Dropping this non-transactional event as per the direction from Config service.");
      return;
    }

    boolean isKnEvent;
    // recordEvent works on this copy instead of the caller's object. A missing info is replaced by
    // a new one built from a generated tracking id.
    AnalyticsInfo duplicate = null;
    if (analyticsInfo != null) {
      try {
        duplicate = analyticsInfo.clone();
      } catch (CloneNotSupportedException e) {
        // the event is recorded without analytics info
      }
    } else {
      duplicate = new AnalyticsInfo(sessionInfo.generateTrackingId());
    }
    // isKnEvent is true only for a non-null fresh copy. It is passed on solely for the table-name
    // validation message.
    isKnEvent = duplicate != null && duplicate.isFresh();
    final AnalyticsInfo copiedInfo = duplicate;

    TaskExecutor.INSTANCE
        .executeWithDefaults(() -> {
          recordEvent(copiedInfo, appName, category, action, value, isKnEvent, flush);
          return null;
        });
  }
}
