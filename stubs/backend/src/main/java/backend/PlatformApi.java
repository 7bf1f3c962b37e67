package backend;

import static backend.Backend.route;

import backend.Backend.ApiError;
import backend.Backend.Call;
import backend.Market.Instrument;
import backend.State.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The app's platform services: analytics and metrics sinks (accepted and kept), feature flags,
 * push device registration, the message inbox (fed by what happens to the account), calendars,
 * discovery, wealth baskets, short links and the live-socket token.
 */
final class PlatformApi {

    /** The wealth desk's pages: the host the app's built-in web view allowlist gives that product. */
    private static final String WEALTH = "https://advisory.example/wealth";

    private PlatformApi() {
    }

    static void register() {
        for (String sink : List.of("foxtrot-config/v2/events/process", "dp-ingestion-api/ingestion/v1/bulk",
                "dp-ingestion-api/ingestion/v3/bulk", "garfield/v1/app/ingest")) {
            route("POST", sink, c -> accept(sink, c));
        }
        route("POST", "chimera/pz/v1/{userId}/evaluate/bulk", PlatformApi::evaluate);
        route("POST", "chimera/pz/v4/Stockbroking/evaluate/bulk", PlatformApi::evaluate);
        route("POST", "chimera/pz/v4/Stockbroking/write", PlatformApi::writePreference);
        route("POST", "{namespace}/v1/device/register/appType/{app}", c -> registerDevice(c, true));
        route("POST", "{namespace}/v1/device/unverified/register/appType/{app}", c -> registerDevice(c, false));
        route("POST", "bullhorn/common/topics/sync/v1", PlatformApi::topics);
        route("POST", "bullhorn/common/sync/v1", PlatformApi::messages);
        route("GET", "bullhorn/common/sync/v1", PlatformApi::messages);
        route("POST", "bullhorn/common/restore/v1", PlatformApi::messages);
        route("POST", "stockbrokingCalendars/v1/calendars", PlatformApi::calendars);
        route("GET", "discovery/v1/discover/section/{section}", c -> section(c.path("section")));
        route("POST", "discovery/v1/discover/section-id/{sectionId}", c -> "ETFS".equals(c.json().get("sectionType").getAsString())
                ? etfSection(c.path("sectionId")) : screenerSection(c.path("sectionId")));
        route("POST", "discovery/v1/discover", PlatformApi::discover);
        route("GET", "sb-talterio/v1/talterio/RALVATEC", PlatformApi::wealthBaskets);
        route("GET", "urlshortener/resolve/{shortCode}", PlatformApi::resolve);
        route("POST", "dispatcher/v2/token/STOCKBROKING", PlatformApi::socketToken);
        route("GET", "images/v1/{size}/{folder}/{name}", PlatformApi::image);
    }

    /**
     * The image host's pictures (images/v1/WIDTHxHEIGHT/folder/name.png, e.g. the seed's banner): a plain
     * placeholder of the asked size, in one colour.
     */
    private static Object image(Call c) {
        String[] size = c.path("size").split("x");
        BufferedImage picture = new BufferedImage(Integer.parseInt(size[0]), Integer.parseInt(size[1]), BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) picture.getRaster().getDataBuffer()).getData(), 0x3F51B5);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Backend.Reply.png(png.toByteArray());
    }

    private static State st() {
        return Backend.state();
    }

    /** Adds a message to the user's inbox. */
    static void notify(User u, String type, String title, String body) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("messageId", st().nextId("M"));
        m.put("topicId", "user-" + u.userId);
        m.put("type", type);
        m.put("title", title);
        m.put("body", body);
        m.put("createdAt", st().now());
        m.put("read", false);
        u.notifications.add(m);
    }

    private static Object accept(String sink, Call c) {
        st().sinks.computeIfAbsent(sink, k -> new ArrayList<>()).add(c.body);
        return Map.of("accepted", c.body.isJsonArray() ? c.body.getAsJsonArray().size() : 1);
    }

    /**
     * Flags are answered from the server's flag table (unknown keys evaluate to an empty config),
     * a key the signed-in user wrote from that preference. Each key comes back as a flat node tree
     * whose root, under the key itself, is one JSON value; the reply is the bare bulk response.
     */
    private static Object evaluate(Call c) {
        Set<String> keys = new LinkedHashSet<>();
        collectKeys(c.body, keys);
        User u = c.header("Authorization") == null ? null : optionalUser(c);
        List<Map<String, Object>> evaluations = new ArrayList<>();
        for (String key : keys) {
            JsonElement value;
            if (u != null && u.preferences.containsKey(key)) {
                value = new JsonObject();
                value.getAsJsonObject().add("value", u.preferences.get(key).getAsJsonObject().get("value"));
            } else {
                value = com.google.gson.JsonParser.parseString(st().flags.getOrDefault(key, "{}"));
            }
            Map<String, Object> node = Map.of("type", "VALUE", "value", Map.of("valueType", "JSON", "value", value));
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("root", key);
            e.put("flatNodes", Map.of(key, Map.of("flatNode", node)));
            e.put("rootCrisp", Integer.toHexString(value.toString().hashCode()));
            e.put("version", 1);
            evaluations.add(e);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("evaluations", evaluations);
        m.put("unevaluated", List.of());
        return new Backend.Reply(200, m);
    }

    private static User optionalUser(Call c) {
        try {
            return c.user();
        } catch (ApiError e) {
            return null;
        }
    }

    /** Stores one user preference: {key, knotData {knotDataType, value: value node}, team}. */
    private static Object writePreference(Call c) {
        User u = c.user();
        String key = c.str("key");
        JsonElement knot = c.json().get("knotData");
        if (key == null || knot == null || !knot.isJsonObject() || !knot.getAsJsonObject().has("value")) {
            throw new ApiError(400, "INVALID_PREFERENCE", "A key and its value are required");
        }
        u.preferences.put(key, knot.getAsJsonObject().get("value"));
        return Map.of("key", key);
    }

    private static void collectKeys(JsonElement e, Set<String> keys) {
        if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> collectKeys(x, keys));
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                if ((entry.getKey().equals("key") || entry.getKey().equals("keys")) && !entry.getValue().isJsonObject()) {
                    if (entry.getValue().isJsonArray()) {
                        entry.getValue().getAsJsonArray().forEach(k -> keys.add(k.getAsString()));
                    } else {
                        keys.add(entry.getValue().getAsString());
                    }
                } else {
                    collectKeys(entry.getValue(), keys);
                }
            }
        }
    }

    private static Object registerDevice(Call c, boolean verified) {
        Map<String, Object> device = new LinkedHashMap<>();
        c.json().entrySet().forEach(e -> device.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        device.put("namespace", c.path("namespace"));
        device.put("appType", c.path("app"));
        device.put("registeredAt", st().now());
        if (verified) {
            User u = c.userAnyFactor();
            u.devices.removeIf(d -> d.get("namespace").equals(device.get("namespace")));
            u.devices.add(device);
        } else {
            st().sinks.computeIfAbsent("devices", k -> new ArrayList<>()).add(device);
        }
        return Map.of("registered", true);
    }

    // ---------------------------------------------------------------- inbox

    private static Object topics(Call c) {
        User u = c.userAnyFactor();
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("topicId", "user-" + u.userId);
        topic.put("subsystem", "P2P");
        topic.put("lastMessageId", u.notifications.isEmpty() ? null : u.notifications.get(u.notifications.size() - 1).get("messageId"));
        Map<String, Object> data = Map.of("topics", List.of(topic), "syncPointer", String.valueOf(st().now()));
        return bullhorn(data);
    }

    /** The inbox service's own envelope: success, data and errorData. */
    private static Backend.Reply bullhorn(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("data", data);
        m.put("errorData", null);
        return Backend.Reply.raw(m);
    }

    /**
     * Uploads (a body with "messages") mark those messages read; downloads return the messages
     * created after the pointer, oldest first.
     */
    private static Object messages(Call c) {
        User u = c.userAnyFactor();
        JsonElement uploaded = c.json().get("messages");
        if (uploaded != null && uploaded.isJsonArray()) {
            Set<String> ids = new LinkedHashSet<>();
            for (JsonElement e : uploaded.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("messageId")) {
                    ids.add(o.get("messageId").getAsString());
                }
            }
            u.notifications.stream().filter(n -> ids.contains(n.get("messageId"))).forEach(n -> n.put("read", true));
            return bullhorn(Map.of("acknowledged", ids.size()));
        }
        String pointer = c.query("syncPointer", c.query("pointer", c.str("syncPointer")));
        long after = pointer != null && pointer.matches("\\d+") ? Long.parseLong(pointer) : 0;
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> n : u.notifications) {
            if (((Number) n.get("createdAt")).longValue() > after || c.path.contains("restore")) {
                out.add(n);
            }
        }
        long unread = u.notifications.stream().filter(n -> !Boolean.TRUE.equals(n.get("read"))).count();
        return bullhorn(Map.of("messages", out, "unreadCount", unread, "syncPointer", String.valueOf(st().now())));
    }

    // ---------------------------------------------------------------- calendars

    /** Weekdays trade 09:15 to 15:30 (IST); weekends are holidays; funds settle on trading days. */
    private static Object calendars(Call c) {
        Set<String> types = new LinkedHashSet<>();
        collectTypes(c.body, types);
        if (types.isEmpty()) {
            types.addAll(List.of("MARKET_CALENDAR", "FUNDS_CALENDAR", "WITHDRAWAL_CALENDAR"));
        }
        long today = Math.floorDiv(st().now(), Market.DAY_MS);
        List<Map<String, Object>> out = new ArrayList<>();
        for (String type : types) {
            for (long d = today - 7; d <= today + 30; d++) {
                DayOfWeek dow = LocalDate.ofEpochDay(d).getDayOfWeek();
                boolean open = dow != DayOfWeek.SATURDAY && dow != DayOfWeek.SUNDAY;
                long start = d * Market.DAY_MS;
                Map<String, Object> event = new LinkedHashMap<>();
                switch (type) {
                    case "MARKET_CALENDAR" -> {
                        event.put("eventType", open ? "REGULAR_MARKET" : "NON_BUSINESS");
                        event.put("description", open ? "Normal trading" : "Weekend");
                        event.put("start", open ? start + 13_500_000L : start);
                        event.put("end", open ? start + 36_000_000L : start + Market.DAY_MS - 1);
                    }
                    case "WITHDRAWAL_CALENDAR" -> {
                        event.put("eventType", open ? "BUSINESS" : "NON_BUSINESS");
                        event.put("description", open ? "Withdrawals before 16:00 are paid the same day" : "Paid on the next working day");
                        event.put("start", start);
                        event.put("end", start + 37_800_000L);
                    }
                    default -> {
                        event.put("eventType", open ? "BUSINESS" : "NON_BUSINESS");
                        event.put("description", open ? "Sale proceeds settle" : "No settlement");
                        event.put("start", start);
                        event.put("end", start + Market.DAY_MS - 1);
                    }
                }
                if (type.equals("MARKET_CALENDAR")) {
                    // Market days come per exchange segment, as the app asks for NSE and BSE equity.
                    for (String exchange : List.of("NSE", "BSE")) {
                        out.add(Map.of("calendarType", type, "forDay", start, "events", List.of(event),
                                "exchange", exchange, "segment", "Equity"));
                    }
                } else {
                    out.add(Map.of("calendarType", type, "forDay", start, "events", List.of(event)));
                }
            }
        }
        return out;
    }

    private static void collectTypes(JsonElement e, Set<String> types) {
        if (e.isJsonPrimitive() && e.getAsString().endsWith("_CALENDAR")) {
            types.add(e.getAsString());
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> collectTypes(x, types));
        } else if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> collectTypes(x.getValue(), types));
        }
    }

    // ---------------------------------------------------------------- discovery and baskets

    private static Map<String, Object> recommended(Instrument i) {
        Map<String, Object> full = MarketApi.instrumentJson(i, st().now(), null);
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : List.of("instrumentId", "symbol", "name", "exchange", "boltId", "ltp", "prevClose", "ppRefId", "ppReferenceId", "changePercent")) {
            m.put(k, full.get(k));
        }
        m.put("priceChange", full.get("change"));
        return m;
    }

    private static List<Map<String, Object>> recommended(String screenerId, int limit) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> v : MarketApi.screenerValues(screenerId, "TODAY", limit)) {
            out.add(recommended(st().market.get((String) v.get("id"))));
        }
        return out;
    }

    private static Object section(String section) {
        if (section.equals("ETFS")) {
            List<Map<String, Object>> etfs = new ArrayList<>();
            st().market.instruments.values().stream().filter(i -> i.type.equals("ETF")).forEach(i -> etfs.add(recommended(i)));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("sectionType", "ETFS");
            m.put("etfs", Map.of("id", "ALL_ETFS", "name", "ETFs", "description", "Exchange traded funds", "timePeriod", "TODAY", "instruments", etfs));
            // One category per ETF sector, with how many ETFs it holds.
            Map<String, Integer> counts = new java.util.TreeMap<>();
            st().market.instruments.values().stream().filter(i -> i.type.equals("ETF")).forEach(i -> counts.merge(i.sector, 1, Integer::sum));
            List<Object> categories = new ArrayList<>();
            counts.forEach((sector, n) -> categories.add(Map.of("category", sector.toUpperCase(), "title", sector, "count", n)));
            m.put("categories", categories);
            return m;
        }
        if (!section.equals("STOCKS")) {
            throw new ApiError(404, "SECTION_NOT_FOUND", "No section " + section);
        }
        List<Map<String, Object>> screeners = new ArrayList<>();
        for (String id : List.of("TOP_GAINERS", "TOP_LOSERS", "MOST_ACTIVE")) {
            screeners.add(screenerSection(id));
        }
        return Map.of("sectionType", "STOCKS", "screeners", screeners);
    }

    /** The ETFs of one category (a sector in upper case), or all of them for ALL_ETFS. */
    private static Map<String, Object> etfSection(String id) {
        List<Map<String, Object>> etfs = new ArrayList<>();
        st().market.instruments.values().stream()
                .filter(i -> i.type.equals("ETF") && (id.equals("ALL_ETFS") || i.sector.equalsIgnoreCase(id)))
                .forEach(i -> etfs.add(recommended(i)));
        if (etfs.isEmpty()) {
            throw new ApiError(404, "SECTION_NOT_FOUND", "No ETF category " + id);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sectionType", "ETFS");
        m.put("id", id);
        m.put("name", id.equals("ALL_ETFS") ? "ETFs" : etfs.size() + " " + id.charAt(0) + id.substring(1).toLowerCase() + " ETFs");
        m.put("description", "Exchange traded funds");
        m.put("timePeriod", "ONE_YEAR");
        m.put("instruments", etfs);
        return m;
    }

    private static Map<String, Object> screenerSection(String id) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sectionType", "STOCKS");
        m.put("id", id);
        m.put("name", id.replace('_', ' '));
        m.put("displayName", id.replace('_', ' '));
        m.put("subTitle", Map.of("TOP_GAINERS", "Up the most today", "TOP_LOSERS", "Down the most today",
                "MOST_ACTIVE", "Traded the most today").getOrDefault(id, "Stocks ranked by today's move"));
        m.put("description", "Stocks ranked by today's move");
        m.put("instruments", recommended(id, 10));
        return m;
    }

    private static Object discover(Call c) {
        List<Object> sections = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        JsonElement wanted = c.json().get("sectionIds");
        if (wanted != null && wanted.isJsonArray()) {
            wanted.getAsJsonArray().forEach(e -> ids.add(e.getAsString()));
        }
        if (ids.isEmpty()) {
            ids.addAll(List.of("TOP_GAINERS", "TOP_LOSERS", "MOST_ACTIVE"));
        }
        // The app asks for recommendation sections (IPO, TALTERIO, SCREENER) by id; other ids are
        // screener or home page sections.
        List<Object> recommendations = new ArrayList<>();
        for (String id : ids) {
            if (id.equals("IPO")) {
                recommendations.add(Map.of("type", "IPO", "ipos", MoneyApi.ipoHomeData()));
            } else if (id.equals("SCREENER")) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("type", "SCREENER");
                r.put("screenerId", "TOP_GAINERS");
                r.put("name", "Top gainers");
                r.put("subTitle", "Stocks ranked by today's move");
                r.put("instruments", recommended("TOP_GAINERS", 10));
                recommendations.add(r);
            } else if (id.equals("TALTERIO")) {
                Map<String, Object> r = new LinkedHashMap<>();
                r.put("type", "TALTERIO");
                r.put("title", "Model baskets");
                r.put("description", "Equal-weight baskets, returns over a year");
                r.put("redirectUrl", WEALTH);
                r.put("wealthbaskets", baskets());
                recommendations.add(r);
            } else {
                try {
                    sections.add(screenerSection(id));
                } catch (ApiError unknown) {
                    sections.add(section(id));
                }
            }
        }
        if (recommendations.isEmpty()) {
            recommendations.add(Map.of("type", "IPO", "ipos", MoneyApi.ipoHomeData()));
        }
        // Offerings: the ones the request's OFFERINGS filter names, else all.
        List<String> offered = new ArrayList<>(List.of("STOCKS", "ETFS", "IPO", "TALTERIO"));
        JsonElement filters = c.json().get("filters");
        if (filters != null && filters.isJsonArray()) {
            for (JsonElement f : filters.getAsJsonArray()) {
                if ("OFFERINGS".equals(f.getAsJsonObject().get("key").getAsString())) {
                    List<String> wanted2 = new ArrayList<>();
                    f.getAsJsonObject().get("values").getAsJsonArray().forEach(e -> wanted2.add(e.getAsString()));
                    offered.retainAll(wanted2);
                }
            }
        }
        Map<String, String> names = Map.of("STOCKS", "Stocks", "ETFS", "ETFs", "IPO", "IPOs", "TALTERIO", "Wealth baskets");
        List<Object> offerings = new ArrayList<>();
        for (String o : offered) {
            Map<String, Object> offering = new LinkedHashMap<>(Map.of("type", o, "title", names.get(o), "displayName", names.get(o)));
            if (o.equals("TALTERIO")) {
                offering.put("description", "Ready-made portfolios");
            }
            offerings.add(offering);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("sections", sections);
        m.put("recommendations", recommendations);
        m.put("offerings", offerings);
        m.put("banners", List.of());
        return m;
    }

    private static Object wealthBaskets(Call c) {
        Map<String, Object> links = Map.of("exploreAllUrl", WEALTH, "learnMoreUrl", WEALTH + "/learn");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("recommendedWealthbaskets", baskets());
        m.put("userPortfolio", null);
        m.put("talterioCatalogue", Map.of("discoveryByCategories", List.of(Map.of("discoveryUrl", WEALTH + "/equity",
                "imageKey", "equity", "tagDisplayName", "Equity")), "talterioPageLinks", links));
        return m;
    }

    /** Two model baskets; their returns follow the constituents' prices. */
    private static List<Map<String, Object>> baskets() {
        long now = st().now();
        long today = Math.floorDiv(now, Market.DAY_MS);
        List<Map<String, Object>> baskets = new ArrayList<>();
        Map<String, List<String>> defs = new LinkedHashMap<>();
        defs.put("Steady Leaders", List.of("DENV-NSE", "ELTR-NSE", "CALO-NSE", "ORBT-NSE"));
        defs.put("Growth Movers", List.of("ARVN-NSE", "KSTR-NSE", "LMNA-NSE", "NVTA-NSE"));
        for (Map.Entry<String, List<String>> d : defs.entrySet()) {
            double ret = 0;
            for (String id : d.getValue()) {
                Instrument i = st().market.get(id);
                double then = st().market.dayClose(i, today - 365);
                ret += (st().market.ltp(id, now) - then) / then * 100 / d.getValue().size();
            }
            String slug = d.getKey().toLowerCase().replace(' ', '-');
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("advisor", "Veldevia Research");
            b.put("description", "Equal-weight basket of " + String.join(", ", d.getValue()));
            b.put("discoveryUrl", WEALTH + "/" + slug);
            b.put("displayIconUrl", WEALTH + "/" + slug + ".png");
            b.put("displayName", d.getKey());
            b.put("risk", d.getKey().startsWith("Steady") ? "MEDIUM" : "HIGH");
            b.put("fundInvestmentDetails", Map.of("minimumAmount", 5000.0, "returnDuration", "1Y", "returnPercentage", Market.round2(ret), "returnType", "CAGR"));
            baskets.add(b);
        }
        return baskets;
    }

    private static Object resolve(Call c) {
        String full = st().shortUrls.get(c.path("shortCode"));
        if (full == null) {
            throw new ApiError(404, "SHORT_URL_NOT_FOUND", "Unknown link");
        }
        // Bare: ShortUrlRepository reads meta.metadata.fullUrl at the top of the body.
        return Backend.Reply.raw(Map.of("shortCode", c.path("shortCode"), "meta", Map.of("metadata", Map.of("fullUrl", full))));
    }

    /** A short-lived token the live socket accepts in its CONNECT packet. */
    /** Live market data needs a signed-in user, not the second factor (the home screen's index strip shows it at once). */
    private static Object socketToken(Call c) {
        User u = c.userAnyFactor();
        String token = "bolt-" + Crypto.randomToken(12);
        long expires = st().now() + 30 * 60_000L;
        st().socketTokens.put(token, new String[]{u.userId, String.valueOf(expires)});
        return Map.of("token", token, "expiresAt", expires);
    }
}
