// Stand-in for the event-batching library (no registry serves it): records of batched items (one
// item, or the items of one batch) kept in order in a JSON file, so what was not sent yet outlives
// the process; called members only.
package storage;

import com.flipkart.batching.core.Data;
import com.flipkart.batching.gson.TypeAdapterRegistry;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class FileQueue {
    private final File file;
    private final TypeAdapterRegistry serializer;
    private final List<List<Data>> records = new ArrayList<>();
    private boolean loaded;

    public FileQueue(String path, TypeAdapterRegistry serializer) {
        this.file = new File(path);
        this.serializer = serializer;
    }

    public synchronized void add(List<? extends Data> record) {
        load();
        records.add(new ArrayList<>(record));
        save();
    }

    public synchronized int size() {
        load();
        return records.size();
    }

    public synchronized List<List<Data>> peek(int count) {
        load();
        return new ArrayList<>(records.subList(0, Math.min(count, records.size())));
    }

    public synchronized void remove(int count) {
        load();
        records.subList(0, Math.min(count, records.size())).clear();
        save();
    }

    /** Items whose class is gone or whose adapter rejects them are dropped. */
    private void load() {
        if (loaded) return;
        loaded = true;
        if (!file.exists()) return;
        Gson gson = serializer.gson();
        try {
            for (JsonElement record : JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
                List<Data> items = new ArrayList<>();
                for (JsonElement element : record.getAsJsonArray()) {
                    JsonObject item = element.getAsJsonObject();
                    try {
                        Data data = (Data) gson.fromJson(item.get("data"), Class.forName(item.get("type").getAsString()));
                        if (data != null) items.add(data);
                    } catch (ClassNotFoundException | RuntimeException ignored) {
                    }
                }
                if (!items.isEmpty()) records.add(items);
            }
        } catch (IOException | RuntimeException e) {
            records.clear();
        }
    }

    private void save() {
        Gson gson = serializer.gson();
        JsonArray all = new JsonArray();
        for (List<Data> record : records) {
            JsonArray items = new JsonArray();
            for (Data data : record) {
                JsonObject item = new JsonObject();
                item.addProperty("type", data.getClass().getName());
                item.add("data", gson.toJsonTree(data, data.getClass()));
                items.add(item);
            }
            all.add(items);
        }
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) parent.mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            Files.write(tmp.toPath(), all.toString().getBytes(StandardCharsets.UTF_8));
            Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException ignored) {
            // The records stay in memory; the next write tries the file again.
        }
    }
}
