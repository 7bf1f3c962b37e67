/*
 * Converts Event objects to and from JSON for Gson and the batching queue's type registry. write
 * emits a flat object whose keys read recognises, with action stored under "eventType" and label
 * under "groupingKey", so a written event reads back with the same fields. The eventData map goes
 * through a lazily built map adapter whose values use a Gson-backed object adapter.
 */
package com.valdano.phonepecore.analytics.foxtrot;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;

public final class EventTypeAdapter extends TypeAdapter<Event> {

  private final Context context;
  /**
   * Built on first use by getMapAdapter and then reused for every later read and write.
   */
  private TypeAdapter mapAdapter;
  private final Gson gson;

  public EventTypeAdapter(Gson gson, Context applicationContext) {
    this.gson = gson;
    this.context = applicationContext;
  }

  private TypeAdapter getMapAdapter() {

    if (mapAdapter == null) {
      mapAdapter =
          new Adapters.MapTypeAdapter<String, Object>(
              com.google.gson.internal.bind.TypeAdapters.STRING,
              new Adapters.ObjectTypeAdapter(gson),
              new Adapters.MapConstructor());
    }
    return mapAdapter;
  }

  @Override
  public void write(JsonWriter out, Event event) throws IOException {
    writeEvent(out, event);
  }

  @Override
  public Event read(JsonReader in) throws IOException {
    // A JSON null yields a null Event. Any other non-object token is skipped and also yields null,
    // so such an entry is consumed rather than causing a throw.
    JsonToken peek = in.peek();
    if (JsonToken.NULL == peek) {
      in.nextNull();
      return null;
    } else if (JsonToken.BEGIN_OBJECT != peek) {
      in.skipValue();
      return null;
    }
    in.beginObject();
    // Fields missing from the JSON keep these defaults: 0 for eventId, time and value, and null
    // for the strings and the data map.
    Long eventId = 0L;
    String app = null;
    String id = null;
    String category = null;
    String eventType = null;
    String schemaVersion = null;
    Long time = 0L;
    Long value = 0L;
    String groupingKey = null;
    HashMap<String, Object> eventData = null;

    while (in.hasNext()) {
      String name = in.nextName();
      switch (name) {
        case "eventId":
          eventId = Adapters.LongFieldReader.read(in, eventId);
          break;
        case "app":
          app =
              TypeAdapters.STRING
                  .read(in);
          break;
        case "eventSchemaVersion":
          schemaVersion =
              TypeAdapters.STRING
                  .read(in);
          break;
        case "time":
          time =
              Adapters.LongTypeAdapter
                  .read(in);
          break;
        case "id":
          id =
              TypeAdapters.STRING
                  .read(in);
          break;
        case "category":
          category =
              TypeAdapters.STRING
                  .read(in);
          break;
        case "eventType":
          eventType =
              TypeAdapters.STRING
                  .read(in);
          break;
        case "groupingKey":
          groupingKey =
              TypeAdapters.STRING
                  .read(in);
          break;
        case "value":
          value =
              Adapters.LongTypeAdapter
                  .read(in);
          break;
        case "eventData":
          eventData =
              (HashMap<String, Object>)
                  getMapAdapter()
                      .read(in);
          break;
        // Unknown keys are skipped, so extra fields in stored JSON are ignored.
        default:
          in.skipValue();
          break;
      }
    }
    in.endObject();

    // The Event is always built with the adapter's context and not with anything stored in the
    // JSON.
    Event event = new Event(context);
    event.setAction(eventType);
    event.setApp(app);
    event.setCategory(category);
    event.setEventData(eventData);
    event.setEventSchemaVersion(schemaVersion);
    event.setLabel(groupingKey);
    event.setTime(time);
    event.setValue(value);
    event.setEventId(eventId);
    event.setId(id);

    return event;
  }

  public void writeEvent(JsonWriter out, Event model) throws IOException {
    out.beginObject();
    // A null model is written as an empty object rather than JSON null, so read turns it back into
    // an Event with default values.
    if (null == model) {
      out.endObject();
      return;
    }

    // eventId is always written. Every other field below is written only when non-null, and read
    // falls back to that field's default when its key is absent.
    out.name("eventId");
    out.value(model.getEventId());

    if (model.getApp() != null) {
      out.name("app");
      com.google.gson.internal.bind.TypeAdapters.STRING
          .write(out, model.getApp());
    }

    if (model.getEventSchemaVersion() != null) {
      out.name("eventSchemaVersion");
      com.google.gson.internal.bind.TypeAdapters.STRING
          .write(out, model.getEventSchemaVersion());
    }

    if (model.getTime() != null) {
      out.name("time");
      Adapters.LongTypeAdapter
          .write(out, model.getTime());
    }

    if (model.getId() != null) {
      out.name("id");
      com.google.gson.internal.bind.TypeAdapters.STRING
          .write(out, model.getId());
    }

    if (model.getCategory() != null) {
      out.name("category");
      com.google.gson.internal.bind.TypeAdapters.STRING
          .write(out, model.getCategory());
    }

    if (model.getAction() != null) {
      out.name("eventType");
      com.google.gson.internal.bind.TypeAdapters.STRING
          .write(out, model.getAction());
    }

    if (model.getLabel() != null) {
      out.name("groupingKey");
      com.google.gson.internal.bind.TypeAdapters.STRING
          .write(out, model.getLabel());
    }
    if (model.getValue() != null) {
      out.name("value");
      Adapters.LongTypeAdapter
          .write(out, model.getValue());
    }

    if (model.getEventData() != null) {
      out.name("eventData");
      getMapAdapter()
          .write(out, model.getEventData());
    }
    out.endObject();
  }
}
