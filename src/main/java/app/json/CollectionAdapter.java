/*
 * Converts JSON arrays to and from Java collections. List and Collection targets get an ArrayList,
 * and Set targets get a LinkedHashSet. Each anonymous subclass only supplies the empty container.
 * Reading and writing are shared, and every element runs through the one adapter Moshi returns for
 * the element type. The factory answers only when no qualifier annotations are present, and wraps
 * its adapter so null passes through.
 */
package app.json;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

abstract class CollectionAdapter extends JsonAdapter {
    public static final JsonAdapter.Factory FACTORY = new JsonAdapter.Factory() {
        @Override // app.json.JsonAdapter.Factory
        public JsonAdapter create(Type type, Set set, Moshi moshi) {
            JsonAdapter jsonAdapter;
            Class<?> rawType = Types.getRawType(type);
            // A non-empty annotation set makes this factory decline with null.
            if (!set.isEmpty()) {
                return null;
            }
            if (rawType == List.class || rawType == Collection.class) {
                jsonAdapter = CollectionAdapter.listAdapter(type, moshi);
            } else if (rawType != Set.class) {
                return null;
            } else {
                jsonAdapter = CollectionAdapter.setAdapter(type, moshi);
            }
            return jsonAdapter.nullSafe();
        }
    };
    private final JsonAdapter elementAdapter;

    abstract Collection newCollection();

    private CollectionAdapter(JsonAdapter jsonAdapter) {
        this.elementAdapter = jsonAdapter;
    }

    static JsonAdapter listAdapter(Type type, Moshi moshi) {
        // The element adapter is looked up once, when the list adapter is created, and is reused
        // for every element.
        return new CollectionAdapter(moshi.adapter(Types.collectionElementType(type, Collection.class))) {
            @Override // app.json.JsonAdapter
            public Object b(JsonReader jsonReader) {
                return super.readCollection(jsonReader);
            }

            @Override // app.json.JsonAdapter
            public void e(JsonWriter jsonWriter, Object obj) {
                super.writeCollection(jsonWriter, (Collection) obj);
            }

            @Override // app.json.CollectionAdapter
            Collection newCollection() {
                return new ArrayList();
            }
        };
    }

    static JsonAdapter setAdapter(Type type, Moshi moshi) {
        return new CollectionAdapter(moshi.adapter(Types.collectionElementType(type, Collection.class))) {
            @Override // app.json.JsonAdapter
            public Object b(JsonReader jsonReader) {
                return super.readCollection(jsonReader);
            }

            @Override // app.json.JsonAdapter
            public void e(JsonWriter jsonWriter, Object obj) {
                super.writeCollection(jsonWriter, (Collection) obj);
            }

            @Override // app.json.CollectionAdapter
            Set newCollection() {
                // LinkedHashSet keeps elements in first-seen order and drops repeats, so reading
                // [1,1,2] yields a set of 1 and 2.
                return new LinkedHashSet();
            }
        };
    }

    public Collection readCollection(JsonReader jsonReader) {
        // newCollection is called on every read, so each result is a fresh container that no other
        // read shares.
        Collection newCollection = newCollection();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            newCollection.add(this.elementAdapter.b(jsonReader));
        }
        jsonReader.endArray();
        return newCollection;
    }

    public void writeCollection(JsonWriter jsonWriter, Collection collection) {
        jsonWriter.beginArray();
        // Elements are written in the collection's own iteration order.
        for (Object element : collection) {
            this.elementAdapter.e(jsonWriter, element);
        }
        jsonWriter.endArray();
    }

    @Override
    public String toString() {
        return this.elementAdapter + ".collection()";
    }
}
