// Stand-in for the event-batching library (no registry serves it): the Gson type adapters with
// which batched items are written to and read from the disk queues; called members only.
package com.flipkart.batching.gson;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;

public class TypeAdapterRegistry {
    private final GsonBuilder builder = new GsonBuilder();
    private Gson gson;

    public synchronized <T> void register(Class<T> type, TypeAdapter<T> adapter) {
        builder.registerTypeAdapter(type, adapter);
        gson = null;
    }

    public synchronized Gson gson() {
        if (gson == null) gson = builder.create();
        return gson;
    }
}
