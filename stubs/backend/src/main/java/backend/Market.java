package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The seed instruments and IPOs (backend/instruments.json) and the prices computed from them.
 * A price is a function of time: each day's close follows a slow wave around the seeded price,
 * and the intraday path runs from the previous close to that day's close with small swings, so
 * quotes move, charts agree with quotes, and the seeded price is yesterday's close.
 */
final class Market {

    static final long DAY_MS = 86_400_000L;
    static final double TICK = 0.05;

    final Map<String, Instrument> instruments = new LinkedHashMap<>();
    final List<JsonObject> ipos = new ArrayList<>();
    private final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> shortUrls = new LinkedHashMap<>();
    private final Map<String, String> flags = new LinkedHashMap<>();
    /** PANs barred from applying to IPOs, as the regulator's list names them. */
    final List<String> debarredPans = new ArrayList<>();
    private final long seedDay;
    final long seedTime;

    static final class Instrument {
        final String id;
        final String symbol;
        final String name;
        final String exchange;
        final String type;
        final String sector;
        final String isin;
        final double seedPrice;
        final double marketCap;
        final List<String> indices = new ArrayList<>();
        final List<String> tags = new ArrayList<>();
        final double phase;

        Instrument(JsonObject o) {
            id = o.get("id").getAsString();
            symbol = o.get("symbol").getAsString();
            name = o.get("name").getAsString();
            exchange = o.get("exchange").getAsString();
            type = o.get("type").getAsString();
            sector = o.get("sector").getAsString();
            isin = o.has("isin") ? o.get("isin").getAsString() : null;
            seedPrice = o.get("price").getAsDouble();
            marketCap = o.has("marketCap") ? o.get("marketCap").getAsDouble() : 0;
            if (o.has("indices")) {
                o.getAsJsonArray("indices").forEach(e -> indices.add(e.getAsString()));
            }
            if (o.has("tags")) {
                o.getAsJsonArray("tags").forEach(e -> tags.add(e.getAsString()));
            }
            phase = (id.hashCode() & 0xffff) / 65536.0 * 2 * Math.PI;
        }

        boolean isIndex() {
            return type.equals("INDEX");
        }
    }

    private Market(JsonObject seed, long now) {
        seedTime = now;
        seedDay = Math.floorDiv(now, DAY_MS);
        for (JsonElement e : seed.getAsJsonArray("instruments")) {
            Instrument i = new Instrument(e.getAsJsonObject());
            instruments.put(i.id, i);
        }
        seed.getAsJsonArray("ipos").forEach(e -> ipos.add(e.getAsJsonObject()));
        seed.getAsJsonArray("users").forEach(e -> users.add(e.getAsJsonObject()));
        seed.getAsJsonArray("debarredPans").forEach(e -> debarredPans.add(e.getAsString()));
        seed.getAsJsonObject("shortUrls").entrySet().forEach(e -> shortUrls.put(e.getKey(), e.getValue().getAsString()));
        seed.getAsJsonObject("flags").entrySet().forEach(e -> flags.put(e.getKey(), e.getValue().toString()));
    }

    static Market load() {
        try (InputStreamReader in = new InputStreamReader(
                Market.class.getResourceAsStream("/backend/instruments.json"), StandardCharsets.UTF_8)) {
            return new Market(JsonParser.parseReader(in).getAsJsonObject(), System.currentTimeMillis());
        } catch (Exception e) {
            throw new IllegalStateException("cannot read backend/instruments.json", e);
        }
    }

    Instrument get(String id) {
        Instrument i = id == null ? null : instruments.get(id);
        if (i == null) {
            throw new Backend.ApiError(404, "INSTRUMENT_NOT_FOUND", "Unknown instrument " + id);
        }
        return i;
    }

    // ---------------------------------------------------------------- prices

    private double wave(Instrument i, long day) {
        return 1 + 0.06 * Math.sin(2 * Math.PI * day / 45.0 + i.phase) + 0.02 * Math.sin(2 * Math.PI * day / 7.0 + 2 * i.phase);
    }

    /** The close of a day (days since the epoch); the day before the seed day closes at the seed price. */
    double dayClose(Instrument i, long day) {
        return round(i.seedPrice * wave(i, day) / wave(i, seedDay - 1));
    }

    double price(Instrument i, long t) {
        long day = Math.floorDiv(t, DAY_MS);
        double frac = (double) Math.floorMod(t, DAY_MS) / DAY_MS;
        double from = dayClose(i, day - 1);
        double to = dayClose(i, day);
        double swing = 0.008 * Math.sin(2 * Math.PI * frac * 3 + i.phase) + 0.003 * Math.sin(2 * Math.PI * frac * 137 + 3 * i.phase);
        return round(from + (to - from) * frac + from * swing * Math.sin(Math.PI * frac));
    }

    static double round(double p) {
        return Math.round(Math.round(p / TICK) * TICK * 100) / 100.0;
    }

    double ltp(String id, long now) {
        return price(get(id), now);
    }

    /** Open, high, low, close (previous day), ltp and change for the day so far. */
    Map<String, Object> quote(Instrument i, long now) {
        long dayStart = Math.floorDiv(now, DAY_MS) * DAY_MS;
        double open = price(i, dayStart);
        double high = open;
        double low = open;
        for (long t = dayStart; t < now; t += 60_000L) {
            double p = price(i, t);
            high = Math.max(high, p);
            low = Math.min(low, p);
        }
        double ltp = price(i, now);
        high = Math.max(high, ltp);
        low = Math.min(low, ltp);
        double close = dayClose(i, Math.floorDiv(now, DAY_MS) - 1);
        double change = round2(ltp - close);
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("ltp", ltp);
        q.put("open", open);
        q.put("high", high);
        q.put("low", low);
        q.put("close", close);
        q.put("change", change);
        q.put("changePercent", round2(change / close * 100));
        q.put("volume", i.isIndex() ? 0 : volume(i, now));
        q.put("lastTradedTime", now);
        q.put("upperCircuit", round(close * 1.2));
        q.put("lowerCircuit", round(close * 0.8));
        double yearHigh = high;
        double yearLow = low;
        long today = Math.floorDiv(now, DAY_MS);
        for (long d = today - 365; d < today; d++) {
            double c = dayClose(i, d);
            yearHigh = Math.max(yearHigh, c);
            yearLow = Math.min(yearLow, c);
        }
        q.put("yearHigh", yearHigh);
        q.put("yearLow", yearLow);
        return q;
    }

    long volume(Instrument i, long now) {
        long minutes = Math.floorMod(now, DAY_MS) / 60_000L;
        return minutes * (200 + (Math.abs(i.id.hashCode()) % 900));
    }

    /** Five bid and five ask levels a tick apart around the last price. */
    Map<String, Object> depth(Instrument i, long now) {
        double ltp = price(i, now);
        long minute = now / 60_000L;
        List<Map<String, Object>> bids = new ArrayList<>();
        List<Map<String, Object>> asks = new ArrayList<>();
        long totalBid = 0;
        long totalAsk = 0;
        for (int level = 0; level < 5; level++) {
            long bq = 25 + Math.floorMod((i.id + "b" + level + minute).hashCode(), 900);
            long aq = 25 + Math.floorMod((i.id + "a" + level + minute).hashCode(), 900);
            bids.add(Map.of("price", round(ltp - TICK * (level + 1)), "quantity", bq, "orders", 1 + bq % 7));
            asks.add(Map.of("price", round(ltp + TICK * (level + 1)), "quantity", aq, "orders", 1 + aq % 7));
            totalBid += bq;
            totalAsk += aq;
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("instrumentId", i.id);
        d.put("buy", bids);
        d.put("sell", asks);
        d.put("totalBuyQuantity", totalBid);
        d.put("totalSellQuantity", totalAsk);
        return d;
    }

    /** Candles of the given length from {@code from} to {@code to} (ms), sampled from the price path. */
    List<double[]> candles(Instrument i, long from, long to, long intervalMs) {
        List<double[]> out = new ArrayList<>();
        long start = Math.floorDiv(from, intervalMs) * intervalMs;
        long step = Math.max(60_000L, intervalMs / 12);
        for (long t = start; t < to; t += intervalMs) {
            long end = Math.min(t + intervalMs, to);
            double open = price(i, t);
            double high = open;
            double low = open;
            for (long s = t; s <= end; s += step) {
                double p = price(i, s);
                high = Math.max(high, p);
                low = Math.min(low, p);
            }
            double close = price(i, end);
            high = Math.max(high, close);
            low = Math.min(low, close);
            out.add(new double[]{t, open, high, low, close, i.isIndex() ? 0 : intervalMs / 60_000L * 300});
        }
        return out;
    }

    /** Instruments whose symbol or name matches the query, exact symbol first. */
    List<Instrument> search(String query, String type, int limit) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<Instrument> hits = new ArrayList<>();
        for (Instrument i : instruments.values()) {
            if (type != null && !type.isEmpty() && !type.equalsIgnoreCase(i.type)) {
                continue;
            }
            if (q.isEmpty() || i.symbol.toLowerCase(Locale.ROOT).contains(q) || i.name.toLowerCase(Locale.ROOT).contains(q)) {
                hits.add(i);
            }
        }
        hits.sort((a, b) -> Boolean.compare(!a.symbol.equalsIgnoreCase(q), !b.symbol.equalsIgnoreCase(q)));
        return hits.subList(0, Math.min(limit, hits.size()));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---------------------------------------------------------------- seed users

    void seedUsers(State state) {
        state.shortUrls.putAll(shortUrls);
        state.flags.putAll(flags);
        for (JsonObject o : users) {
            State.User u = state.createUser(o.get("phone").getAsString());
            u.name = o.get("name").getAsString();
            u.onboardingStatus = o.get("onboardingStatus").getAsString();
            u.isNewUser = false;
            // A PIN as the app's sign-in keeps it (its digest); a user without one signs in with phone and OTP alone.
            if (o.has("pin")) u.pin = Crypto.sha256(o.get("pin").getAsString());
            if (!o.has("email")) continue;
            u.email = o.get("email").getAsString();
            u.emailVerified = true;
            // An account part-way through opening: its opening-charges payment started and not yet confirmed.
            if (o.has("openingChargesPayment")) {
                Map<String, Object> payment = MoneyApi.newPayment(state, AccountApi.OPENING_CHARGES_PAISE, "INTENT", "ACCOUNT_OPENING_CHARGES");
                payment.put("state", o.get("openingChargesPayment").getAsString());
                u.payments.add(payment);
            }
            if (!o.has("pan")) continue;
            u.pan = o.get("pan").getAsString();
            u.dateOfBirth = o.get("dateOfBirth").getAsString();
            u.cash = o.get("cash").getAsDouble();
            // Carried in from before the seed day, so the day's balances count it as the opening balance.
            Map<String, Object> opening = ledgerEntry(state, "OPENING_BALANCE", u.cash, "Opening balance");
            opening.put("timestamp", seedDay * DAY_MS - 1);
            u.ledger.add(opening);
            JsonObject bank = o.getAsJsonObject("bank").deepCopy();
            bank.addProperty("id", state.nextId("BA"));
            bank.addProperty("isPrimary", true);
            u.bankAccounts.add(bank);
            if (o.has("nominees")) o.getAsJsonArray("nominees").forEach(e -> u.nominees.add(e.getAsJsonObject()));
            for (JsonElement h : o.getAsJsonArray("holdings")) {
                JsonObject ho = h.getAsJsonObject();
                State.Holding holding = new State.Holding(ho.get("id").getAsString());
                holding.quantity = ho.get("quantity").getAsLong();
                holding.averagePrice = ho.get("averagePrice").getAsDouble();
                u.holdings.put(holding.instrumentId, holding);
            }
            State.Watchlist w = u.watchlists.get(0);
            JsonArray list = o.getAsJsonArray("watchlist");
            list.forEach(e -> w.instruments.add(e.getAsString()));
        }
    }

    /** What every new account starts with: one empty watchlist and an empty ledger. */
    void newUserDefaults(State.User u) {
        u.watchlists.add(new State.Watchlist("W-" + u.userId + "-1", "My Watchlist"));
    }

    static Map<String, Object> ledgerEntry(State state, String type, double amount, String narration) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", state.nextId("L"));
        m.put("type", type);
        m.put("amount", round2(amount));
        m.put("narration", narration);
        m.put("timestamp", state.now());
        return m;
    }
}
