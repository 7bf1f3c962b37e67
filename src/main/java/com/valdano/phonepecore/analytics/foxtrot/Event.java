package com.valdano.phonepecore.analytics.foxtrot;

import android.content.Context;

import com.flipkart.batching.core.Data;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import analytics3.AnalyticsClient;
import app.analytics4.AnalyticsInfo;
import app.analytics4.AnalyticsLoggerModule;

/**
 * One analytics event as it is batched, stored and ingested: the app's table, the event's id,
 * category, action (sent as "eventType"), grouping key (the label), value, time and custom
 * dimensions.
 */
public class Event extends Data {
  private static final String DEFAULT_APP = "consumer_app";

  AnalyticsLoggerModule loggerFactory;

  private Long eventId = 0L;
  String app;
  private String id;
  private String category;
  String action;
  private String label;
  private Long value;
  private Long time;
  private String eventSchemaVersion;
  HashMap<String, Object> eventData;

  public Event(Context context) {
    AnalyticsClient.ClientHolder.Companion.get(context).trackEvent(this);
  }

  public Event(String id, String category, String action, AnalyticsInfo info, Long value, long time) {
    this(DEFAULT_APP, id, category, action, info, value, time);
  }

  public Event(String app, String id, String category, String action, AnalyticsInfo info, Long value,
      long time) {
    this.app = app;
    this.id = id;
    this.category = category;
    this.action = action;
    this.value = value;
    this.time = time;
    if (info != null) {
      this.label = info.getGroupingKey();
      this.eventData = new HashMap<>();
      for (Map.Entry<String, Object> entry : info.copyCustomDimens().entrySet()) {
        if (entry.getKey() != null) this.eventData.put(entry.getKey(), entry.getValue());
      }
    }
  }

  /** The event as the ingestion endpoint takes it, under the names the type adapter writes. */
  public JSONObject toJSON() {
    JSONObject json = new JSONObject();
    try {
      json.put("eventId", eventId);
      json.put("app", app);
      json.put("id", id);
      json.put("category", category);
      json.put("eventType", action);
      json.put("groupingKey", label);
      json.put("value", value);
      json.put("time", time);
      json.put("eventSchemaVersion", eventSchemaVersion);
      if (eventData != null) json.put("eventData", new JSONObject(eventData));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
    return json;
  }

  public Long getEventId() { return eventId; }
  public void setEventId(Long eventId) { this.eventId = eventId; }
  public String getApp() { return app; }
  public void setApp(String app) { this.app = app; }
  public String getId() { return id; }
  public void setId(String id) { this.id = id; }
  public String getCategory() { return category; }
  public void setCategory(String category) { this.category = category; }
  public String getAction() { return action; }
  public void setAction(String action) { this.action = action; }
  public String getLabel() { return label; }
  public void setLabel(String label) { this.label = label; }
  public Long getValue() { return value; }
  public void setValue(Long value) { this.value = value; }
  public Long getTime() { return time; }
  public void setTime(Long time) { this.time = time; }
  public String getEventSchemaVersion() { return eventSchemaVersion; }
  public void setEventSchemaVersion(String eventSchemaVersion) { this.eventSchemaVersion = eventSchemaVersion; }
  public HashMap<String, Object> getEventData() { return eventData; }
  public void setEventData(HashMap<String, Object> eventData) { this.eventData = eventData; }
}
