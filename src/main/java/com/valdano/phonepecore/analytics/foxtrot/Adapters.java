package com.valdano.phonepecore.analytics.foxtrot;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The Gson pieces the event's type adapter reads and writes its fields with. */
final class Adapters {
  private Adapters() {
  }

  /** A nullable long. */
  static final TypeAdapter<Long> LongTypeAdapter = new TypeAdapter<Long>() {
    @Override public void write(JsonWriter out, Long value) throws IOException {
      out.value(value);
    }

    @Override public Long read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      return in.nextLong();
    }
  };

  /** A long field that keeps its default when the JSON holds null. */
  static final class LongFieldReader {
    static Long read(JsonReader in, Long defaultValue) throws IOException {
      Long value = LongTypeAdapter.read(in);
      return value == null ? defaultValue : value;
    }
  }

  /** Any JSON value as Gson's plain objects (maps, lists, strings, numbers, booleans). */
  static final class ObjectTypeAdapter extends TypeAdapter<Object> {
    private final Gson gson;

    ObjectTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override public void write(JsonWriter out, Object value) throws IOException {
      gson.toJson(gson.toJsonTree(value), out);
    }

    @Override public Object read(JsonReader in) throws IOException {
      JsonElement element = com.google.gson.internal.Streams.parse(in);
      return gson.fromJson(element, Object.class);
    }
  }

  static final class MapConstructor implements ObjectConstructor<Map<Object, Object>> {
    @Override public Map<Object, Object> construct() {
      return new HashMap<>();
    }
  }

  /** A JSON object read into the map the constructor makes, keys and values by their adapters. */
  static final class MapTypeAdapter<K, V> extends TypeAdapter<Map<K, V>> {
    private final TypeAdapter<K> keyAdapter;
    private final TypeAdapter<V> valueAdapter;
    private final ObjectConstructor<? extends Map> constructor;

    MapTypeAdapter(TypeAdapter<K> keyAdapter, TypeAdapter<V> valueAdapter,
        ObjectConstructor<? extends Map> constructor) {
      this.keyAdapter = keyAdapter;
      this.valueAdapter = valueAdapter;
      this.constructor = constructor;
    }

    @Override public void write(JsonWriter out, Map<K, V> map) throws IOException {
      if (map == null) {
        out.nullValue();
        return;
      }
      out.beginObject();
      for (Map.Entry<K, V> entry : map.entrySet()) {
        out.name(String.valueOf(entry.getKey()));
        valueAdapter.write(out, entry.getValue());
      }
      out.endObject();
    }

    @SuppressWarnings("unchecked")
    @Override public Map<K, V> read(JsonReader in) throws IOException {
      if (in.peek() == JsonToken.NULL) {
        in.nextNull();
        return null;
      }
      Map<K, V> map = constructor.construct();
      in.beginObject();
      while (in.hasNext()) {
        K key = keyAdapter.fromJsonTree(new JsonPrimitive(in.nextName()));
        map.put(key, valueAdapter.read(in));
      }
      in.endObject();
      return map;
    }
  }
}
