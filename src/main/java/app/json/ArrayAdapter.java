/*
 * Converts between JSON arrays and Java arrays of any component type. Each element goes through
 * the one adapter Moshi supplies for that component type. The factory handles only array types
 * that carry no qualifier annotations, and wraps the adapter so null passes through. Reading
 * collects elements into a list first, because the count is unknown until the array closes.
 */
package app.json;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Set;

final class ArrayAdapter extends JsonAdapter {
    public static final JsonAdapter.Factory FACTORY = new JsonAdapter.Factory() {
        @Override // app.json.JsonAdapter.Factory
        public JsonAdapter create(Type type, Set set, Moshi moshi) {
            Type arrayComponentType = Types.arrayComponentType(type);
            // For a type that is not an array the factory returns null, leaving the type to
            // another factory.
            if (arrayComponentType == null) {
                return null;
            }
            if (!set.isEmpty()) {
                return null;
            }
            // Array.newInstance later builds the result from this raw component class.
            return new ArrayAdapter(Types.getRawType(arrayComponentType), moshi.adapter(arrayComponentType)).nullSafe();
        }
    };
    private final JsonAdapter elementAdapter;
    private final Class elementType;

    ArrayAdapter(Class cls, JsonAdapter jsonAdapter) {
        this.elementType = cls;
        this.elementAdapter = jsonAdapter;
    }

    @Override // app.json.JsonAdapter
    public Object b(JsonReader jsonReader) {
        ArrayList arrayList = new ArrayList();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            arrayList.add(this.elementAdapter.b(jsonReader));
        }
        jsonReader.endArray();
        // For example, reading [1,2,3] collects three elements and then fills a new array of
        // length 3 in the same order.
        Object newInstance = Array.newInstance(this.elementType, arrayList.size());
        for (int i = 0; i < arrayList.size(); i++) {
            Array.set(newInstance, i, arrayList.get(i));
        }
        return newInstance;
    }

    @Override // app.json.JsonAdapter
    public void e(JsonWriter jsonWriter, Object obj) {
        jsonWriter.beginArray();
        int length = Array.getLength(obj);
        for (int i = 0; i < length; i++) {
            this.elementAdapter.e(jsonWriter, Array.get(obj, i));
        }
        jsonWriter.endArray();
    }

    @Override
    public String toString() {
        return this.elementAdapter + ".array()";
    }
}
