package backend;

import static backend.Backend.route;

import backend.Backend.ApiError;
import backend.Backend.Call;
import backend.Backend.Reply;
import backend.Market.Instrument;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Market data computed from the seed instruments: lists and groups, the markets overview, movers,
 * news, search, scrip details, peers, events and chart history. Prices are in paise.
 */
final class MarketApi {

    private static final Map<String, String> SCREENERS = new LinkedHashMap<>();

    static {
        SCREENERS.put("TOP_GAINERS", "Top gainers");
        SCREENERS.put("TOP_LOSERS", "Top losers");
        // The market movement screen's screeners (app.markets.ui.StockRankingType's keys).
        SCREENERS.put("ACTIVE_BY_VOLUME", "Most active");
        SCREENERS.put("HIGH_52W", "52 week high");
    }

    private MarketApi() {
    }

    static void register() {
        route("GET", "cube/v1/instruments", MarketApi::instruments);
        route("GET", "cube/v1/group/INDEX/groupId/{groupId}/instruments", MarketApi::indexConstituents);
        route("GET", "cube/v1/market/elements", MarketApi::marketElements);
        route("GET", "cube/v1/market/news", MarketApi::marketNews);
        route("GET", "mirage/v1/market/screeners", MarketApi::screenersOverview);
        route("GET", "mirage/v1/marketwatch/screener/screenerId/{screenerId}/instruments", MarketApi::screener);
        route("GET", "mirage/v1/marketwatch/watchlist/curated-watchlist/INDEX", MarketApi::curatedIndices);
        route("POST", "odin-server/v1/suggest/instruments", MarketApi::search);
        route("GET", "cube/v1/instrument/elements", MarketApi::instrumentElements);
        route("GET", "cube/v1/instrument/{instrumentId}/peers", MarketApi::peers);
        route("GET", "cube/v1/instrument/{instrumentId}/events", c -> events(c, false));
        route("GET", "cube/v1/instrument/{instrumentId}/news", c -> events(c, true));
        route("GET", "trading-view/v2/historical/ohlcv/{key}", MarketApi::ohlcv);
        route("GET", "trading-view/v2/historical/closing/{key}", MarketApi::closing);
        route("GET", "trading-view/v2/historical/earliestTimestamp/{key}", MarketApi::earliest);
    }

    private static State st() {
        return Backend.state();
    }

    private static Market market() {
        return Backend.state().market;
    }

    static long paise(double rupees) {
        return Math.round(rupees * 100);
    }

    /** The numeric id the live socket streams an instrument under. */
    static long boltId(Instrument i) {
        int index = new ArrayList<>(market().instruments.keySet()).indexOf(i.id);
        return 101 + index;
    }

    static Instrument byBoltId(long boltId) {
        List<Instrument> all = new ArrayList<>(market().instruments.values());
        int index = (int) (boltId - 101);
        return index >= 0 && index < all.size() ? all.get(index) : null;
    }

    /** One instrument as every list in the app reads it: identity plus a quote in paise. */
    static Map<String, Object> instrumentJson(Instrument i, long now, String timePeriod) {
        Map<String, Object> q = market().quote(i, now);
        double ltp = (double) q.get("ltp");
        double base = timePeriod == null ? (double) q.get("close") : closeBefore(i, now, timePeriod);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", i.id);
        m.put("instrumentId", i.id);
        m.put("symbol", i.symbol);
        m.put("name", i.name);
        m.put("displayName", i.name);
        m.put("exchange", i.exchange);
        m.put("segment", "CASH");
        m.put("type", i.type);
        m.put("instrumentType", i.type);
        m.put("isin", i.isin);
        m.put("sector", i.sector);
        m.put("boltId", boltId(i));
        m.put("ppRefId", i.id);
        m.put("ppReferenceId", i.id);
        m.put("lotSize", 1);
        m.put("tickSize", 5);
        m.put("ltp", paise(ltp));
        m.put("prevClose", paise((double) q.get("close")));
        m.put("previousClose", paise(base));
        m.put("open", paise((double) q.get("open")));
        m.put("high", paise((double) q.get("high")));
        m.put("low", paise((double) q.get("low")));
        m.put("change", paise(ltp - base));
        m.put("changePercent", Market.round2((ltp - base) / base * 100));
        m.put("percentChange", Market.round2((ltp - base) / base * 100));
        m.put("volume", q.get("volume"));
        m.put("marketCap", i.marketCap);
        m.put("yearHigh", paise((double) q.get("yearHigh")));
        m.put("yearLow", paise((double) q.get("yearLow")));
        m.put("active", true);
        // The market lists (dto.MarketItem) read the instrument's identity from this object.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("instrumentId", i.id);
        info.put("instrumentSymbol", i.symbol);
        info.put("ppRefId", i.id);
        info.put("instrumentName", i.name);
        info.put("boltId", boltId(i));
        info.put("exchangeSymbol", i.exchange);
        m.put("basicInfo", info);
        if (i.type.equals("INDEX")) {
            // The index's constituents by today's move (the market tab's index tiles).
            int up = 0;
            int down = 0;
            int flat = 0;
            for (Instrument member : market().instruments.values()) {
                if (member.indices.contains(i.id)) {
                    double p = percent(instrumentJson(member, now, null));
                    up += p > 0 ? 1 : 0;
                    down += p < 0 ? 1 : 0;
                    flat += p == 0 ? 1 : 0;
                }
            }
            m.put("advanceDecline", Map.of("advancers", up, "decliners", down, "neutral", flat));
        }
        return m;
    }

    private static double closeBefore(Instrument i, long now, String timePeriod) {
        long today = Math.floorDiv(now, Market.DAY_MS);
        int days = switch (timePeriod.toUpperCase(Locale.ROOT)) {
            case "WEEK" -> 7;
            case "MONTH" -> 30;
            case "YEAR" -> 365;
            default -> 1;
        };
        return market().dayClose(i, today - days);
    }

    private static double percent(Map<String, Object> instrument) {
        return ((Number) instrument.get("changePercent")).doubleValue();
    }

    static Map<String, Object> instrumentResponse(List<Map<String, Object>> values, String screenerId, String screenerName) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("meta", Map.of("records", values.size(), "updatedAt", st().now()));
        r.put("values", values);
        r.put("screenerMeta", Map.of("screenerId", screenerId, "screenerName", screenerName,
                "screenerInstrumentsUniverse", Map.of("id", "VELDEX50", "displayName", "Veldex 50")));
        return r;
    }

    private static List<Map<String, Object>> list(String type, String exchange, String tag, String period) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Instrument i : market().instruments.values()) {
            if ((type == null || i.type.equalsIgnoreCase(type)) && (exchange == null || i.exchange.equalsIgnoreCase(exchange))
                    && (tag == null || i.tags.contains(tag))) {
                out.add(instrumentJson(i, st().now(), period));
            }
        }
        return out;
    }

    private static Object instruments(Call c) {
        String period = c.query("timePeriod", "TODAY");
        List<Map<String, Object>> values = list(c.query("type", null), c.query("exchange", null), c.query("tag", null), period);
        return instrumentResponse(values, c.query("type", "ALL"), c.query("type", "All"));
    }

    private static Object indexConstituents(Call c) {
        Instrument index = market().get(c.path("groupId"));
        List<Map<String, Object>> values = new ArrayList<>();
        String mover = c.query("marketMover", null);
        for (Instrument i : market().instruments.values()) {
            if (i.indices.contains(index.id)) {
                Map<String, Object> v = instrumentJson(i, st().now(), c.query("timePeriod", "TODAY"));
                int change = Long.compare((long) v.get("ltp"), (long) v.get("previousClose"));
                // The scrip details' gainers or losers: those up (down) on the day only.
                if (mover == null || ("GAINERS".equals(mover) ? change > 0 : !"LOSERS".equals(mover) || change < 0)) {
                    values.add(v);
                }
            }
        }
        String sortBy = c.query("sortBy", null);
        if (sortBy != null) {
            Comparator<Map<String, Object>> order = "NAME".equals(sortBy)
                    ? Comparator.comparing(v -> (String) v.get("name"))
                    : Comparator.comparing(v -> (Long) v.get("ltp"));
            values.sort("DESC".equals(c.query("sortOrder", "ASC")) ? order.reversed() : order);
        }
        return instrumentResponse(values, index.id, index.name);
    }

    /** The request of element lists travels JSON-encoded (plain, or Base64) in the "body" parameter. */
    static JsonObject encodedBody(Call c) {
        String raw = c.query("body", null);
        if (raw == null || raw.isEmpty()) {
            return c.json();
        }
        try {
            return JsonParser.parseString(raw).getAsJsonObject();
        } catch (RuntimeException notJson) {
            try {
                byte[] bytes = raw.contains("-") || raw.contains("_") ? Base64.getUrlDecoder().decode(raw) : Base64.getDecoder().decode(raw);
                return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) {
                throw new ApiError(400, "INVALID_BODY", "body parameter is not JSON");
            }
        }
    }

    private static int count(JsonObject element, int fallback) {
        return element.has("count") ? element.get("count").getAsInt() : fallback;
    }

    /** The markets overview: indices, FII/DII, advance-decline, ETFs, sectoral indices and news. */
    private static Object marketElements(Call c) {
        JsonObject request = encodedBody(c);
        List<JsonObject> wanted = new ArrayList<>();
        if (request.has("elements")) {
            request.getAsJsonArray("elements").forEach(e -> wanted.add(e.getAsJsonObject()));
        } else {
            for (String t : List.of("MARKET_INDICES", "MARKET_INVESTMENTS", "MARKET_MOVEMENTS", "MARKET_ETFS", "MARKET_SECTORAL_INDICES", "MARKET_NEWS")) {
                JsonObject o = new JsonObject();
                o.addProperty("elementType", t);
                wanted.add(o);
            }
        }
        long now = st().now();
        List<Map<String, Object>> elements = new ArrayList<>();
        for (JsonObject w : wanted) {
            String type = w.get("elementType").getAsString();
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("elementType", type);
            switch (type) {
                case "MARKET_INDICES" -> e.put("items", limit(list("INDEX", null, "BROAD", "TODAY"), count(w, 3)));
                case "MARKET_ETFS" -> e.put("items", limit(list("ETF", null, null, "TODAY"), count(w, 4)));
                case "MARKET_SECTORAL_INDICES" -> {
                    List<Map<String, Object>> items = list("INDEX", null, "SECTORAL_INDEX", "TODAY");
                    items.sort(Comparator.comparingDouble(MarketApi::percent).reversed());
                    e.put("items", limit(items, count(w, 5)));
                }
                case "MARKET_INVESTMENTS" -> {
                    // Net institutional flows follow the broad index: buying on up days.
                    double move = percent(instrumentJson(market().get("VELDEX50"), now, null));
                    // In crores, as the app shows them; the day in epoch seconds.
                    e.put("fiiEquityProvNet", paise(move * 1_250) / 100.0);
                    e.put("diiEquityProvNet", paise(-move * 830 + 400) / 100.0);
                    e.put("timestamp", now / 1000);
                }
                case "MARKET_MOVEMENTS" -> advanceDecline(e, now);
                case "MARKET_NEWS" -> {
                    List<Map<String, Object>> items = marketNews(news(null, count(w, 5), now));
                    e.put("news", Map.of("items", items, "data", items, "pageParam", Map.of("key", "")));
                }
                default -> e.put("items", List.of());
            }
            e.put("meta", Map.of("records", 0, "updatedAt", now));
            elements.add(e);
        }
        return Map.of("elements", elements);
    }

    private static <T> List<T> limit(List<T> list, int n) {
        return new ArrayList<>(list.subList(0, Math.min(n, list.size())));
    }

    /**
     * Counts of stocks by today's change. Each bucket is {label lower, label upper, from, to}: the
     * labels are what the app prints, membership is from &lt; change &lt;= to.
     */
    private static final double[][] BUCKETS = {
            {4, 5, 4, 1000}, {2, 4, 2, 4}, {1, 2, 0, 2}, {0, 0, 0, 0},
            {-2, -1, -2, 0}, {-4, -2, -4, -2}, {-10, -6, -1000, -4}};

    private static void advanceDecline(Map<String, Object> e, long now) {
        int[] counts = new int[BUCKETS.length];
        int up = 0;
        int down = 0;
        for (Instrument i : market().instruments.values()) {
            if (!i.type.equals("EQUITY")) {
                continue;
            }
            double p = percent(instrumentJson(i, now, null));
            up += p > 0 ? 1 : 0;
            down += p < 0 ? 1 : 0;
            for (int b = 0; b < BUCKETS.length; b++) {
                double from = BUCKETS[b][2];
                double to = BUCKETS[b][3];
                boolean hit = from == 0 && to == 0 ? p == 0 : to <= 0 ? p >= from && p < to : p > from && p <= to;
                if (hit) {
                    counts[b]++;
                    break;
                }
            }
        }
        List<Map<String, Object>> breakup = new ArrayList<>();
        for (int b = 0; b < BUCKETS.length; b++) {
            Map<String, Object> limits = Map.of("lower", (int) BUCKETS[b][0], "upper", (int) BUCKETS[b][1]);
            breakup.add(Map.of("count", counts[b], "limits", limits, "limit", limits));
        }
        int equities = (int) market().instruments.values().stream().filter(i -> i.type.equals("EQUITY")).count();
        e.put("breakup", breakup);
        e.put("breakups", breakup);
        e.put("stats", Map.of("advancers", up, "decliners", down, "neutral", equities - up - down));
        e.put("groupMeta", Map.of("groupId", "VELDEX50", "groupName", "Veldex 50"));
    }

    /** Headlines written from today's moves. */
    static List<Map<String, Object>> news(Instrument only, int size, long now) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Instrument i : market().instruments.values()) {
            if ((only != null && i != only) || (only == null && !i.type.equals("EQUITY"))) {
                continue;
            }
            double p = percent(instrumentJson(i, now, null));
            String verb = p >= 0 ? "gains" : "slips";
            Map<String, Object> n = new LinkedHashMap<>();
            n.put("id", "N-" + i.id + "-" + Math.floorDiv(now, Market.DAY_MS));
            n.put("title", String.format(Locale.ROOT, "%s %s %.2f%% in today's session", i.name, verb, Math.abs(p)));
            n.put("description", String.format(Locale.ROOT, "%s (%s) traded at %.2f, %s %.2f%% against the previous close.",
                    i.name, i.symbol, market().ltp(i.id, now), p >= 0 ? "up" : "down", Math.abs(p)));
            n.put("source", "Backend newsroom");
            n.put("url", "https://news.example/" + i.id);
            n.put("imageUrl", null);
            n.put("timestamp", now - Math.abs(i.id.hashCode() % 3_600_000));
            n.put("partitionKey", i.sector);
            n.put("newsType", "MARKET");
            n.put("reportType", "News");
            n.put("tags", List.of(i.symbol));
            n.put("eventType", "NEWS");
            items.add(n);
        }
        items.sort(Comparator.comparingLong(n -> -((Number) n.get("timestamp")).longValue()));
        return limit(items, size);
    }

    /** The news lists (the market's and an instrument's) give each item's time as text (yyyy-MM-dd'T'HH:mm:ssZ). */
    private static List<Map<String, Object>> marketNews(List<Map<String, Object>> items) {
        java.time.format.DateTimeFormatter f = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
                .withZone(java.time.ZoneOffset.UTC);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : items) {
            Map<String, Object> m = new LinkedHashMap<>(n);
            m.put("timestamp", f.format(java.time.Instant.ofEpochMilli(((Number) n.get("timestamp")).longValue())));
            out.add(m);
        }
        return out;
    }

    private static Object marketNews(Call c) {
        int size = Integer.parseInt(c.query("pageSize", c.query("limit", "10")));
        int from = Integer.parseInt(c.query("pointer", "0").isEmpty() ? "0" : c.query("pointer", "0"));
        List<Map<String, Object>> all = marketNews(news(null, Integer.MAX_VALUE, st().now()));
        List<Map<String, Object>> page = all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
        String next = from + size < all.size() ? String.valueOf(from + size) : null;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", page);
        m.put("items", page);
        m.put("pageParam", next == null ? null : Map.of("key", next));
        return m;
    }

    static List<Map<String, Object>> screenerValues(String screenerId, String period, int limit) {
        List<Map<String, Object>> values = list("EQUITY", "NSE", null, period);
        switch (screenerId) {
            // A losers list keeps only those down over the period, a gainers list only those up.
            case "TOP_LOSERS" -> { values.removeIf(v -> (long) v.get("ltp") >= (long) v.get("previousClose")); values.sort(Comparator.comparingDouble(MarketApi::percent)); }
            case "MOST_ACTIVE", "ACTIVE_BY_VOLUME" -> values.sort(Comparator.comparingLong(v -> -((Number) v.get("volume")).longValue()));
            case "NEAR_52W_HIGH", "HIGH_52W" -> values.sort(Comparator.comparingDouble(v -> ((Number) v.get("yearHigh")).doubleValue() / ((Number) v.get("ltp")).doubleValue()));
            case "TOP_GAINERS" -> { values.removeIf(v -> (long) v.get("ltp") <= (long) v.get("previousClose")); values.sort(Comparator.comparingDouble(MarketApi::percent).reversed()); }
            default -> throw new ApiError(404, "SCREENER_NOT_FOUND", "Unknown screener " + screenerId);
        }
        return limit(values, limit);
    }

    private static Object screenersOverview(Call c) {
        int limit = Integer.parseInt(c.query("instrumentsLimit", "5"));
        List<Map<String, Object>> screeners = new ArrayList<>();
        SCREENERS.forEach((id, name) -> screeners.add(Map.of("screenerId", id, "screenerName", name)));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("screeners", screeners);
        r.put("data", instrumentResponse(screenerValues("TOP_GAINERS", "TODAY", limit), "TOP_GAINERS", SCREENERS.get("TOP_GAINERS")));
        return r;
    }

    private static Object screener(Call c) {
        String id = c.path("screenerId");
        int limit = Integer.parseInt(c.query("limit", "50"));
        return instrumentResponse(screenerValues(id, c.query("timePeriod", "TODAY"), limit), id, SCREENERS.getOrDefault(id, id));
    }

    private static Object curatedIndices(Call c) {
        List<Map<String, Object>> items = list("INDEX", null, null, null);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", "curated-INDEX");
        r.put("name", "Indices");
        r.put("items", items);
        r.put("instruments", items);
        return r;
    }

    // ---------------------------------------------------------------- search

    private static Object search(Call c) {
        String keyword = c.str("keyword") != null ? c.str("keyword") : c.str("searchString");
        int limit = c.json().has("limit") ? c.json().get("limit").getAsInt() : 20;
        String category = category(c.json().get("filter"));
        List<Map<String, Object>> results = new ArrayList<>();
        for (Instrument i : market().search(keyword, category, limit)) {
            results.add(searchItem(i));
        }
        List<Map<String, Object>> popular = new ArrayList<>();
        for (Map<String, Object> v : screenerValues("MOST_ACTIVE", "TODAY", 5)) {
            popular.add(searchItem(market().get((String) v.get("id"))));
        }
        // A signed-in user's searches are remembered by their best match, the latest first, up to five.
        List<Map<String, Object>> recent = new ArrayList<>();
        State.User user;
        try {
            user = c.userAnyFactor();
        } catch (Backend.ApiError guest) {
            user = null;
        }
        if (user != null) {
            if (!results.isEmpty() && keyword != null && !keyword.isBlank()) {
                String best = (String) results.get(0).get("ppReferenceId");
                user.recentSearches.remove(best);
                user.recentSearches.add(0, best);
                user.recentSearches.subList(Math.min(5, user.recentSearches.size()), user.recentSearches.size()).clear();
            }
            for (String id : user.recentSearches) {
                recent.add(searchItem(market().get(id)));
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("didYouMean", results.isEmpty() && keyword != null && !keyword.isBlank() ? Map.of("keyword", closest(keyword)) : null);
        r.put("results", results);
        r.put("recentSearches", recent);
        r.put("popularResults", popular);
        return Reply.raw(r);
    }

    private static String category(JsonElement filter) {
        if (filter == null || !filter.isJsonObject()) {
            return null;
        }
        JsonObject f = filter.getAsJsonObject();
        if (f.has("filters")) {
            for (JsonElement inner : f.getAsJsonArray("filters")) {
                String c = category(inner);
                if (c != null) {
                    return c;
                }
            }
            return null;
        }
        String value = f.has("value") ? f.get("value").getAsString().toUpperCase(Locale.ROOT) : "";
        if (value.startsWith("STOCK") || value.startsWith("EQ")) {
            return "EQUITY";
        }
        if (value.startsWith("ETF")) {
            return "ETF";
        }
        return value.startsWith("IND") ? "INDEX" : null;
    }

    private static String closest(String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        String best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Instrument i : market().instruments.values()) {
            int score = distance(k, i.symbol.toLowerCase(Locale.ROOT));
            if (score < bestScore) {
                bestScore = score;
                best = i.symbol;
            }
        }
        return best;
    }

    private static int distance(String a, String b) {
        int[] prev = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            prev[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            int[] cur = new int[b.length() + 1];
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                cur[j] = Math.min(Math.min(cur[j - 1], prev[j]) + 1, prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
            }
            prev = cur;
        }
        return prev[b.length()];
    }

    private static Map<String, Object> searchItem(Instrument i) {
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("active", true);
        meta.put("exchange", i.exchange);
        meta.put("instrumentId", i.id);
        meta.put("name", i.name);
        meta.put("symbol", i.symbol);
        meta.put("boltId", boltId(i));
        meta.put("instrumentType", i.type);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("ppReferenceId", i.id);
        item.put("instrumentMeta", meta);
        return item;
    }

    // ---------------------------------------------------------------- scrip details

    private static String instrumentOf(JsonObject request, Call c) {
        for (String key : List.of("instrumentId", "ppRefId", "id")) {
            if (request.has(key) && request.get(key).isJsonPrimitive()) {
                return request.get(key).getAsString();
            }
        }
        return c.query("instrumentId", null);
    }

    /** The scrip detail widgets asked for by elementType. */
    private static Object instrumentElements(Call c) {
        JsonObject request = encodedBody(c);
        Instrument i = market().get(instrumentOf(request, c));
        List<String> types = new ArrayList<>();
        for (String key : List.of("elements", "elementTypes", "widgets")) {
            if (request.has(key)) {
                for (JsonElement e : request.getAsJsonArray(key)) {
                    types.add(e.isJsonObject() ? e.getAsJsonObject().get("elementType").getAsString() : e.getAsString());
                }
            }
        }
        if (types.isEmpty()) {
            types.addAll(List.of("BASIC_INFO", "PRICE_CHANGE_ANALYSIS", "KEY_STATS", "PIVOT_LEVELS", "MOVING_AVERAGES", "COMPANY_INFO"));
        }
        long now = st().now();
        List<Map<String, Object>> out = new ArrayList<>();
        for (String type : types) {
            Map<String, Object> data = widget(type, i, now);
            if (data != null) {
                Map<String, Object> element = new LinkedHashMap<>();
                element.put("elementType", type);
                element.put("data", data);
                out.add(element);
            }
        }
        return out;
    }

    private static Map<String, Object> widget(String type, Instrument i, long now) {
        Map<String, Object> q = market().quote(i, now);
        double ltp = (double) q.get("ltp");
        double close = (double) q.get("close");
        Map<String, Object> d = new LinkedHashMap<>();
        switch (type) {
            case "BASIC_INFO" -> {
                d.put("instrumentId", i.id);
                d.put("ppRefId", i.id);
                d.put("instrumentName", i.name);
                d.put("instrumentType", i.type);
                d.put("exchangeSymbol", i.exchange + ":" + i.symbol);
                d.put("instrumentSymbol", i.symbol);
                d.put("boltId", boltId(i));
                List<Map<String, Object>> refs = new ArrayList<>();
                for (Instrument other : market().instruments.values()) {
                    if (other.symbol.equals(i.symbol) && other.type.equals(i.type)) {
                        refs.add(Map.of("instrumentId", other.id, "exchange", other.exchange, "boltId", boltId(other), "ppRefId", other.id));
                    }
                }
                d.put("instrumentReferences", refs);
                d.put("ltp", paise(ltp));
                d.put("prevClose", paise(close));
                d.put("sector", i.sector);
                d.put("isin", i.isin);
            }
            case "PRICE_CHANGE_ANALYSIS" -> {
                List<Map<String, Object>> rows = new ArrayList<>();
                long today = Math.floorDiv(now, Market.DAY_MS);
                for (Object[] span : new Object[][]{{"1W", 7}, {"1M", 30}, {"3M", 90}, {"6M", 180}, {"1Y", 365}}) {
                    int days = (int) span[1];
                    double from = market().dayClose(i, today - days);
                    double hi = ltp;
                    double lo = ltp;
                    for (long day = today - days; day < today; day++) {
                        hi = Math.max(hi, market().dayClose(i, day));
                        lo = Math.min(lo, market().dayClose(i, day));
                    }
                    Map<String, Object> r = new LinkedHashMap<>();
                    r.put("duration", span[0]);
                    r.put("high", hi);
                    r.put("low", lo);
                    r.put("change", Market.round2(ltp - from));
                    r.put("changePercent", Market.round2((ltp - from) / from * 100));
                    r.put("prevClose", paise(from));
                    r.put("keyHighlights", String.format(Locale.ROOT, "%s %s %.2f%% over %s", i.symbol, ltp >= from ? "up" : "down", Math.abs((ltp - from) / from * 100), span[0]));
                    rows.add(r);
                }
                d.put("priceChangeAnalysis", rows);
            }
            case "TECHNICAL_INDICATORS" -> {
                // From the daily closes: RSI over 14 days, the 10-day rate of change, and where
                // the price stands in today's range; each shown as its value and verdict.
                long today = Math.floorDiv(now, Market.DAY_MS);
                double gain = 0;
                double loss = 0;
                for (long day = today - 14; day < today; day++) {
                    double move = market().dayClose(i, day) - market().dayClose(i, day - 1);
                    if (move > 0) gain += move; else loss -= move;
                }
                double rsi = loss == 0 ? 100 : 100 - 100 / (1 + gain / loss);
                double roc = (ltp - market().dayClose(i, today - 10)) / market().dayClose(i, today - 10) * 100;
                double high = (double) q.get("high");
                double low = (double) q.get("low");
                double position = high > low ? (ltp - low) / (high - low) * 100 : 50;
                List<Map<String, Object>> items = new ArrayList<>();
                items.add(indicator("RSI (14)", rsi, rsi >= 70 ? "Overbought" : rsi <= 30 ? "Oversold" : "Neutral"));
                items.add(indicator("ROC (10)", roc, roc >= 0 ? "Bullish" : "Bearish"));
                items.add(indicator("Day range %", position, position >= 50 ? "Upper half" : "Lower half"));
                d.put("items", items);
            }
            case "KEY_STATS" -> {
                List<Map<String, Object>> stats = new ArrayList<>();
                stats.add(stat("Open", q.get("open")));
                stats.add(stat("High", q.get("high")));
                stats.add(stat("Low", q.get("low")));
                stats.add(stat("Previous close", close));
                stats.add(stat("52 week high", q.get("yearHigh")));
                stats.add(stat("52 week low", q.get("yearLow")));
                stats.add(stat("Volume", q.get("volume")));
                stats.add(stat("Market cap (Cr)", i.marketCap, "CRORE"));
                d.put("stats", stats);
                d.put("items", stats);
            }
            case "PIVOT_LEVELS" -> {
                // Classic floor pivots from today's range: the pivot (P), three resistances (R)
                // and three supports (S), as the app's items by name.
                double high = (double) q.get("high");
                double low = (double) q.get("low");
                double pivot = (high + low + ltp) / 3;
                double[][] levels = {{pivot}, {2 * pivot - low, pivot + (high - low), high + 2 * (pivot - low)},
                        {2 * pivot - high, pivot - (high - low), low - 2 * (high - pivot)}};
                List<Map<String, Object>> items = new ArrayList<>();
                items.add(Map.of("name", "P", "label", "Pivot", "price", Map.of("value", Market.round(pivot))));
                for (int k = 0; k < 3; k++) {
                    items.add(Map.of("name", "R" + (k + 1), "label", "R" + (k + 1), "price", Map.of("value", Market.round(levels[1][k]))));
                    items.add(Map.of("name", "S" + (k + 1), "label", "S" + (k + 1), "price", Map.of("value", Market.round(levels[2][k]))));
                }
                d.put("items", items);
            }
            case "MOVING_AVERAGES" -> {
                // Simple (value) and exponential (secondValue) averages of the daily closes; the
                // price above an average counts as a bullish signal, below it as a bearish one.
                List<Map<String, Object>> averages = new ArrayList<>();
                long today = Math.floorDiv(now, Market.DAY_MS);
                int bullish = 0;
                int bearish = 0;
                for (int n : new int[]{5, 10, 20, 50, 100, 200}) {
                    double sum = 0;
                    double k = 2.0 / (n + 1);
                    double ema = market().dayClose(i, today - 2L * n);
                    for (long day = today - 2L * n + 1; day < today; day++) {
                        ema = market().dayClose(i, day) * k + ema * (1 - k);
                    }
                    for (long day = today - n; day < today; day++) {
                        sum += market().dayClose(i, day);
                    }
                    double sma = sum / n;
                    for (double average : new double[]{sma, ema}) {
                        if (ltp >= average) bullish++; else bearish++;
                    }
                    averages.add(Map.of("name", n + " day", "value", Market.round(sma), "secondValue", Market.round(ema)));
                }
                d.put("items", averages);
                d.put("tradeCounts", Map.of("successCount", bullish, "errorCount", bearish));
            }
            case "VOLUME" -> {
                // Trades over the last day, week and month; the delivered share follows the
                // instrument's steadiness (a calmer price keeps more of its trades as delivery).
                if (i.isIndex()) {
                    return null;
                }
                long perDay = market().volume(i, Market.DAY_MS - 60_000L);
                long today = Math.floorDiv(now, Market.DAY_MS);
                List<Map<String, Object>> volumes = new ArrayList<>();
                for (Object[] span : new Object[][]{{"1 Day", 1}, {"1 Week", 5}, {"1 Month", 21}}) {
                    int days = (int) span[1];
                    double move = Math.abs(market().dayClose(i, today - 1) - market().dayClose(i, today - 1 - days)) / market().dayClose(i, today - 1);
                    volumes.add(Map.of("duration", span[0], "totalTrades", perDay * days, "deliveryPercentage", Market.round2(Math.max(20, 70 - move * 400))));
                }
                d.put("volumes", volumes);
            }
            case "CONSENSUS_RECOMMENDATION" -> {
                // Analysts follow the year's trend: the further the price rose over a year, the
                // more of them say buy; one analyst per 2,000 crore of market cap, at least five.
                long today = Math.floorDiv(now, Market.DAY_MS);
                double yearAgo = market().dayClose(i, today - 365);
                int analysts = (int) Math.max(5, Math.min(40, i.marketCap / 2000));
                double trend = Math.max(-1, Math.min(1, (ltp - yearAgo) / yearAgo * 2));
                int buy = (int) Math.round(analysts * (0.4 + 0.4 * trend));
                int sell = (int) Math.round(analysts * (0.2 - 0.2 * trend));
                d.put("buy", buy);
                d.put("sell", sell);
                d.put("hold", analysts - buy - sell);
            }
            case "ADVANCERS_DECLINERS" -> {
                int up = 0, down = 0, flat = 0;
                for (Instrument c : market().instruments.values()) {
                    if (c.indices.contains(i.id)) {
                        Map<String, Object> cq = market().quote(c, now);
                        int cmp = Double.compare((double) cq.get("ltp"), (double) cq.get("close"));
                        if (cmp > 0) up++; else if (cmp < 0) down++; else flat++;
                    }
                }
                d.put("advancers", up);
                d.put("decliners", down);
                d.put("neutral", flat);
            }
            case "COMPANY_INFO" -> {
                d.put("name", i.name);
                d.put("sector", i.sector);
                d.put("industry", i.sector);
                d.put("isin", i.isin);
                d.put("description", i.name + " is a listed " + i.sector.toLowerCase(Locale.ROOT) + " company traded as " + i.symbol + " on " + i.exchange + ".");
                d.put("about", d.get("description"));
            }
            default -> {
                return Financials.section(type, i, now);
            }
        }
        return d;
    }

    private static Map<String, Object> indicator(String name, double value, String verdict) {
        Map<String, Object> itemValue = Map.of("value", Market.round2(value), "label", String.format(Locale.ROOT, "%.2f %s", value, verdict));
        return Map.of("id", name, "displayName", name, "itemValue", itemValue);
    }

    private static Map<String, Object> stat(String name, Object value) {
        return stat(name, value, null);
    }

    /** A key stat; itemValue is the app's reading of it (rupees, with the unit's code when it has one). */
    private static Map<String, Object> stat(String name, Object value, String unitCode) {
        Map<String, Object> itemValue = new LinkedHashMap<>();
        itemValue.put("value", value);
        itemValue.put("divisor", 1);
        if (!name.equals("Volume")) {
            itemValue.put("currencyCode", "INR");
        }
        if (unitCode != null) {
            itemValue.put("unitCode", unitCode);
        }
        return Map.of("name", name, "key", name, "value", value, "id", name, "displayName", name, "itemValue", itemValue);
    }

    private static Object peers(Call c) {
        Instrument i = market().get(c.path("instrumentId"));
        List<Map<String, Object>> peers = new ArrayList<>();
        int up = 0;
        int down = 0;
        for (Instrument other : market().instruments.values()) {
            if (other.sector.equals(i.sector) && other.type.equals(i.type) && other.exchange.equals(i.exchange)) {
                Map<String, Object> json = instrumentJson(other, st().now(), null);
                peers.add(json);
                if (percent(json) >= 0) {
                    up++;
                } else {
                    down++;
                }
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("advancers", up);
        r.put("decliners", down);
        r.put("instruments", peers);
        r.put("peers", peers);
        return r;
    }

    /**
     * Corporate events follow a fixed yearly calendar per instrument (a final dividend and a board
     * meeting each quarter, an annual report, a bonus and a split some years back), newest first,
     * of the asked eventType (all kinds when none is asked); news comes from today's move.
     */
    private static Object events(Call c, boolean newsOnly) {
        Instrument i = market().get(c.path("instrumentId"));
        long now = st().now();
        String type = c.query("eventType", null);
        List<Map<String, Object>> items = new ArrayList<>();
        if (newsOnly) {
            items.addAll(marketNews(news(i, 10, now)));
        } else {
            long today = Math.floorDiv(now, Market.DAY_MS);
            int offset = Math.floorMod(i.id.hashCode(), 90);
            for (int year = 0; year < 3; year++) {
                String exDate = java.time.LocalDate.ofEpochDay(today - 90 + offset - 365L * year).toString();
                items.add(event("DIVIDEND", i, "DIV" + year, Map.of("dividendType", "FINAL",
                        "amount", Market.round2(i.seedPrice * (0.012 - 0.002 * year)), "exDate", exDate, "recordDate", exDate)));
            }
            for (int quarter = 0; quarter < 4; quarter++) {
                String meeting = java.time.LocalDate.ofEpochDay(today + 10 + offset / 3 - 91L * quarter).toString();
                items.add(event("BOARD_MEETING", i, "BM" + quarter, Map.of("date", meeting, "agenda", "Quarterly results")));
            }
            String bonusDate = java.time.LocalDate.ofEpochDay(today - 400 - offset).toString();
            items.add(event("BONUS", i, "BON", Map.of("ratio", "1:1", "exDate", bonusDate, "recordDate", bonusDate)));
            String splitDate = java.time.LocalDate.ofEpochDay(today - 800 - offset).toString();
            items.add(event("SPLIT", i, "SPL", Map.of("ratio", "2:1", "exDate", splitDate, "recordDate", splitDate)));
            for (int year = 0; year < 2; year++) {
                String published = java.time.LocalDate.ofEpochDay(today - 120 + offset / 2 - 365L * year).toString();
                items.add(event("REPORT", i, "AR" + year, Map.of("title", i.name + " annual report", "timestamp", published,
                        "source", i.exchange, "url", "https://reports.example/" + i.id + "/" + year, "reportType", "Annual report")));
            }
            String announced = java.time.LocalDate.ofEpochDay(today - 2).toString();
            items.add(event("CORPORATE_ANNOUNCEMENT", i, "CA", Map.of("title", i.name + ": outcome of the board meeting", "timestamp", announced,
                    "description", i.name + " informs the exchange of the outcome of its board meeting.",
                    "source", i.exchange, "url", "https://reports.example/" + i.id + "/announcement", "reportType", "Announcement")));
            if (type != null) {
                items.removeIf(e -> !type.equals(e.get("eventType")));
            }
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("data", items);
        r.put("insight", null);
        r.put("eventType", newsOnly ? "NEWS" : type == null ? "EVENTS" : type);
        r.put("pointer", null);
        r.put("nextPagePresent", false);
        return r;
    }

    private static Map<String, Object> event(String type, Instrument i, String key, Map<String, Object> fields) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("eventType", type);
        e.put("id", "E-" + i.id + "-" + key);
        e.putAll(fields);
        e.put("data", fields);
        return e;
    }

    // ---------------------------------------------------------------- charts

    /** "1", "5m", "60", "1h", "D", "1D", "1W", "1M" to milliseconds. */
    static long intervalMs(String interval) {
        String s = interval == null ? "1D" : interval.trim().toUpperCase(Locale.ROOT);
        String digits = s.replaceAll("[^0-9]", "");
        long n = digits.isEmpty() ? 1 : Long.parseLong(digits);
        if (s.endsWith("H")) {
            return n * 3_600_000L;
        }
        if (s.endsWith("D")) {
            return n * Market.DAY_MS;
        }
        if (s.endsWith("W")) {
            return n * 7 * Market.DAY_MS;
        }
        if (s.endsWith("M") && !s.endsWith("MIN") && s.length() > digits.length() && !interval.endsWith("m")) {
            return n * 30 * Market.DAY_MS;
        }
        return n * 60_000L;
    }

    /** Times may come in seconds or milliseconds; answers use the same unit. */
    private static boolean inSeconds(long t) {
        return t < 100_000_000_000L;
    }

    private static Object ohlcv(Call c) {
        Instrument i = market().get(c.path("key"));
        long to = Long.parseLong(c.query("to", String.valueOf(st().now())));
        boolean seconds = inSeconds(to);
        long toMs = Math.min(seconds ? to * 1000 : to, st().now());
        long interval = intervalMs(c.query("interval", "1D"));
        long fromMs = Long.parseLong(c.query("from", String.valueOf(seconds ? (toMs - 30 * interval) / 1000 : toMs - 30 * interval)));
        fromMs = seconds ? fromMs * 1000 : fromMs;
        if (toMs - fromMs > 2000 * interval) {
            fromMs = toMs - 2000 * interval;
        }
        List<Object> candles = new ArrayList<>();
        List<Long> ts = new ArrayList<>();
        List<Long> o = new ArrayList<>();
        List<Long> h = new ArrayList<>();
        List<Long> l = new ArrayList<>();
        List<Long> cl = new ArrayList<>();
        List<Long> v = new ArrayList<>();
        for (double[] k : market().candles(i, fromMs, toMs, interval)) {
            long time = seconds ? (long) k[0] / 1000 : (long) k[0];
            candles.add(List.of(time, paise(k[1]), paise(k[2]), paise(k[3]), paise(k[4]), (long) k[5]));
            ts.add(time);
            o.add(paise(k[1]));
            h.add(paise(k[2]));
            l.add(paise(k[3]));
            cl.add(paise(k[4]));
            v.add((long) k[5]);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("s", candles.isEmpty() ? "no_data" : "ok");
        r.put("candles", candles);
        r.put("t", ts);
        r.put("o", o);
        r.put("h", h);
        r.put("l", l);
        r.put("c", cl);
        r.put("v", v);
        return r;
    }

    private static Object closing(Call c) {
        @SuppressWarnings("unchecked")
        Map<String, Object> full = (Map<String, Object>) ohlcv(c);
        @SuppressWarnings("unchecked")
        List<Long> times = (List<Long>) full.get("t");
        @SuppressWarnings("unchecked")
        List<Long> closes = (List<Long>) full.get("c");
        List<Map<String, Object>> points = new ArrayList<>();
        for (int k = 0; k < times.size(); k++) {
            points.add(Map.of("timestamp", times.get(k), "price", closes.get(k), "value", closes.get(k)));
        }
        Instrument i = market().get(c.path("key"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("key", i.id);
        r.put("points", points);
        r.put("data", points);
        r.put("prevClose", paise(market().dayClose(i, Math.floorDiv(st().now(), Market.DAY_MS) - 1)));
        return r;
    }

    private static Object earliest(Call c) {
        market().get(c.path("key"));
        long earliest = (Math.floorDiv(st().now(), Market.DAY_MS) - 5 * 365) * Market.DAY_MS;
        return Map.of("earliestTimestamp", earliest, "timestamp", earliest);
    }
}
