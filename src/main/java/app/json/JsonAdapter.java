/*
 * Base type for JSON converters: b reads one value from a JsonReader and e writes one value to a
 * JsonWriter. fromJson and toJson wrap a source or sink in a reader or writer and then call b or
 * e. A Factory returns an adapter for a type and annotation set, or null to decline.
 */
package app.json;

import java.lang.reflect.Type;
import java.util.Set;

import bs0.NullSafeJsonAdapter;
import pz0.BufferedSink;
import pz0.BufferedSource;

public abstract class JsonAdapter {

    public interface Factory {
        JsonAdapter create(Type type, Set set, Moshi moshi);
    }

    public abstract Object b(JsonReader jsonReader);

    public abstract void e(JsonWriter jsonWriter, Object obj);

    public final JsonAdapter nullSafe() {
        // An adapter that is already null-safe is returned as it is, so repeated calls never stack
        // wrappers.
        return this instanceof NullSafeJsonAdapter ? this : new NullSafeJsonAdapter(this);
    }

    public final Object fromJson(BufferedSource source) {
        return b(JsonReader.of(source));
    }

    public final void toJson(BufferedSink sink, Object obj) {
        e(JsonWriter.of(sink), obj);
    }
}
