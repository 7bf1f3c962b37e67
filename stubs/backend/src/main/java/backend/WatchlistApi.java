package backend;

import static backend.Backend.route;

import backend.Backend.ApiError;
import backend.Backend.Call;
import backend.Market.Instrument;
import backend.State.User;
import backend.State.Watchlist;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's watchlists ("marketwatch"): create, rename, reorder, delete, add and remove
 * instruments, and read them back with live prices. Screeners appear beside them as scanners.
 */
final class WatchlistApi {

    static final int MAX_WATCHLISTS = 10;
    static final int MAX_INSTRUMENTS = 50;

    private WatchlistApi() {
    }

    static void register() {
        route("GET", "mirage/v1/marketwatch/metadata", WatchlistApi::metadata);
        route("POST", "mirage/v1/marketwatch/watchlist/info", WatchlistApi::info);
        route("PUT", "mirage/v1/marketwatch", WatchlistApi::updateAll);
        route("POST", "mirage/v1/marketwatch/watchlist", WatchlistApi::create);
        route("POST", "mirage/v1/marketwatch/watchlist/instrument", WatchlistApi::addInstrument);
        route("PUT", "mirage/v1/marketwatch/watchlist/{id}", WatchlistApi::updateOne);
        route("DELETE", "mirage/v1/marketwatch/watchlist/{id}/instrument/{instrumentId}", WatchlistApi::removeInstrument);
        route("POST", "mirage/v1/instrument/{instrumentId}", WatchlistApi::addToMany);
    }

    private static Market market() {
        return Backend.state().market;
    }

    static Watchlist find(User u, String id) {
        for (Watchlist w : u.watchlists) {
            if (w.id.equals(id)) {
                return w;
            }
        }
        throw new ApiError(404, "WATCHLIST_NOT_FOUND", "No watchlist " + id);
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        }
        return out;
    }

    /** StockQuote: identity plus ltp and previous close in paise. */
    static Map<String, Object> quote(Instrument i) {
        Map<String, Object> full = MarketApi.instrumentJson(i, Backend.state().now(), null);
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : List.of("id", "symbol", "name", "exchange", "boltId", "ppRefId", "prevClose", "ltp", "change", "changePercent")) {
            m.put(k, full.get(k));
        }
        return m;
    }

    static Map<String, Object> json(User u, Watchlist w, int limit) {
        List<Map<String, Object>> instruments = new ArrayList<>();
        for (String id : w.instruments.subList(0, Math.min(limit, w.instruments.size()))) {
            instruments.add(quote(market().get(id)));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", w.id);
        m.put("name", w.name);
        m.put("type", "WATCHLIST");
        m.put("owner", u.userId);
        m.put("instruments", instruments);
        m.put("instrumentList", instruments);
        return m;
    }

    private static Object metadata(Call c) {
        User u = c.user();
        List<Map<String, Object>> watchlists = new ArrayList<>();
        u.watchlists.forEach(w -> watchlists.add(Map.of("id", w.id, "name", w.name)));
        List<Map<String, Object>> scanners = List.of(
                Map.of("id", "TOP_GAINERS", "name", "Top gainers"),
                Map.of("id", "TOP_LOSERS", "name", "Top losers"),
                Map.of("id", "MOST_ACTIVE", "name", "Most active"));
        return Map.of("WATCHLIST", watchlists, "SCANNER", scanners);
    }

    private static Object info(Call c) {
        User u = c.user();
        List<Map<String, Object>> out = new ArrayList<>();
        JsonElement ids = c.json().get("marketwatchIds");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement e : ids.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String id = item.get("id").getAsString();
                int limit = item.has("limit") ? item.get("limit").getAsInt() : MAX_INSTRUMENTS;
                boolean scanner = u.watchlists.stream().noneMatch(w -> w.id.equals(id));
                if (scanner) {
                    List<Map<String, Object>> instruments = new ArrayList<>();
                    for (Map<String, Object> v : MarketApi.screenerValues(id, "TODAY", limit)) {
                        instruments.add(quote(market().get((String) v.get("id"))));
                    }
                    out.add(Map.of("id", id, "name", id, "type", "SCANNER", "owner", "system", "instruments", instruments));
                } else {
                    out.add(json(u, find(u, id), limit));
                }
            }
        } else {
            u.watchlists.forEach(w -> out.add(json(u, w, MAX_INSTRUMENTS)));
        }
        return Map.of("watchlists", out);
    }

    /** Deletes or reorders whole watchlists; answers with the resulting order of ids. */
    private static Object updateAll(Call c) {
        User u = c.user();
        JsonObject update = c.json().has("update") ? c.json().getAsJsonObject("update") : new JsonObject();
        JsonElement ops = update.get("WATCHLIST");
        if (ops != null && ops.isJsonArray()) {
            for (JsonElement e : ops.getAsJsonArray()) {
                JsonObject op = e.getAsJsonObject();
                List<String> ids = strings(op.get("marketwatchIds"));
                switch (op.get("type").getAsString()) {
                    case "MARKETWATCH_DELETION" -> {
                        ids.forEach(id -> find(u, id));
                        if (ids.size() >= u.watchlists.size()) {
                            throw new ApiError(400, "LAST_WATCHLIST", "Keep at least one watchlist");
                        }
                        u.watchlists.removeIf(w -> ids.contains(w.id));
                    }
                    case "MARKETWATCH_REORDER" -> {
                        List<Watchlist> reordered = new ArrayList<>();
                        ids.forEach(id -> reordered.add(find(u, id)));
                        u.watchlists.stream().filter(w -> !reordered.contains(w)).forEach(reordered::add);
                        u.watchlists.clear();
                        u.watchlists.addAll(reordered);
                    }
                    default -> throw new ApiError(400, "UNKNOWN_UPDATE", op.get("type").getAsString());
                }
            }
        }
        List<String> order = new ArrayList<>();
        u.watchlists.forEach(w -> order.add(w.id));
        return Map.of("WATCHLIST", order);
    }

    private static Object create(Call c) {
        User u = c.user();
        String name = c.str("name");
        if (name == null || name.isBlank()) {
            throw new ApiError(400, "INVALID_NAME", "Give the watchlist a name");
        }
        if (u.watchlists.size() >= MAX_WATCHLISTS) {
            throw new ApiError(400, "WATCHLIST_LIMIT", "You can have up to " + MAX_WATCHLISTS + " watchlists");
        }
        if (u.watchlists.stream().anyMatch(w -> w.name.equalsIgnoreCase(name.trim()))) {
            throw new ApiError(400, "DUPLICATE_NAME", "A watchlist with this name exists");
        }
        Watchlist w = new Watchlist(Backend.state().nextId("W-"), name.trim());
        for (String id : strings(c.json().get("instrumentIds"))) {
            add(w, market().get(id));
        }
        u.watchlists.add(w);
        return json(u, w, MAX_INSTRUMENTS);
    }

    private static void add(Watchlist w, Instrument i) {
        if (w.instruments.contains(i.id)) {
            return;
        }
        if (w.instruments.size() >= MAX_INSTRUMENTS) {
            throw new ApiError(400, "WATCHLIST_FULL", w.name + " already has " + MAX_INSTRUMENTS + " instruments");
        }
        w.instruments.add(0, i.id);
    }

    private static Map<String, Object> instrument(Instrument i) {
        Map<String, Object> m = quote(i);
        m.put("ppReferenceId", i.id);
        return m;
    }

    private static Object addInstrument(Call c) {
        User u = c.user();
        Watchlist w = find(u, c.str("marketwatchId"));
        Instrument i = market().get(c.str("instrumentId"));
        add(w, i);
        return Map.of("instrument", instrument(i));
    }

    private static Object removeInstrument(Call c) {
        User u = c.user();
        Watchlist w = find(u, c.path("id"));
        if (!w.instruments.remove(c.path("instrumentId"))) {
            throw new ApiError(404, "NOT_IN_WATCHLIST", "Instrument is not in " + w.name);
        }
        return Map.of("instrument", Map.of("id", c.path("instrumentId")));
    }

    /** Renames one watchlist, removes or reorders its instruments. */
    private static Object updateOne(Call c) {
        User u = c.user();
        Watchlist w = find(u, c.path("id"));
        JsonElement ops = c.json().get("update");
        if (ops != null && ops.isJsonArray()) {
            for (JsonElement e : ops.getAsJsonArray()) {
                JsonObject op = e.getAsJsonObject();
                List<String> ids = strings(op.get("instrumentIds"));
                switch (op.get("type").getAsString()) {
                    case "MARKETWATCH_RENAME" -> {
                        String name = op.get("name").getAsString().trim();
                        if (name.isEmpty()) {
                            throw new ApiError(400, "INVALID_NAME", "Give the watchlist a name");
                        }
                        w.name = name;
                    }
                    case "INSTRUMENT_REMOVAL" -> w.instruments.removeAll(ids);
                    case "INSTRUMENT_REORDER" -> {
                        List<String> reordered = new ArrayList<>();
                        ids.stream().filter(w.instruments::contains).forEach(reordered::add);
                        w.instruments.stream().filter(id -> !reordered.contains(id)).forEach(reordered::add);
                        w.instruments.clear();
                        w.instruments.addAll(reordered);
                    }
                    default -> throw new ApiError(400, "UNKNOWN_UPDATE", op.get("type").getAsString());
                }
            }
        }
        Map<String, Object> m = json(u, w, MAX_INSTRUMENTS);
        return Map.of("name", w.name, "instrumentList", m.get("instruments"));
    }

    /** Adds the instrument to some watchlists and removes it from others in one go. */
    private static Object addToMany(Call c) {
        User u = c.user();
        Instrument i = market().get(c.path("instrumentId"));
        List<String> added = strings(c.json().get("watchlistIdsToAddInstrument"));
        List<String> removed = strings(c.json().get("watchlistIdsRemoveAddInstrument"));
        for (String id : added) {
            add(find(u, id), i);
        }
        for (String id : removed) {
            find(u, id).instruments.remove(i.id);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", i.id);
        data.put("symbol", i.symbol);
        data.put("name", i.name);
        data.put("exchange", i.exchange);
        data.put("boltId", MarketApi.boltId(i));
        data.put("ppReferenceId", i.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("instrumentId", i.id);
        m.put("addedToWatchlists", added);
        m.put("removedFromWatchlists", removed);
        m.put("instrument", data);
        return m;
    }
}
