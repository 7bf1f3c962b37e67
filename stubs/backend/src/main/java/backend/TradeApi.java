package backend;

import static backend.Backend.route;
import static backend.MarketApi.paise;

import backend.Backend.ApiError;
import backend.Backend.Call;
import backend.Backend.Reply;
import backend.Market.Instrument;
import backend.State.Holding;
import backend.State.Order;
import backend.State.Position;
import backend.State.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The order management stand-in: orders (market, limit, stop-loss) are checked against funds and
 * holdings, filled against the computed price when it crosses, and fills move positions,
 * holdings and the cash ledger. Also margins, order book, trades, exits, conversion, holdings and
 * the CDSL authorisation of holdings for sale. Prices on the wire are in paise.
 */
final class TradeApi {

    static final double INTRADAY_MARGIN = 0.2;

    private TradeApi() {
    }

    static void register() {
        route("POST", "oms/v1/orders", c -> Map.of("orderId", place(c.user(), c.json()).orderId));
        route("PUT", "oms/v1/orders/{orderId}", TradeApi::modify);
        route("DELETE", "oms/v1/orders/{orderId}", TradeApi::cancel);
        route("GET", "oms/v1/orders/{orderId}", c -> orderJson(order(c.user(), c.path("orderId"))));
        route("POST", "oms/v1/orders/margins", TradeApi::margins);
        route("POST", "oms/v1/orders/preOrderContext", TradeApi::preOrderContext);
        route("POST", "oms/v2/orders/fetch", TradeApi::orderBook);
        route("POST", "oms/v1/orders/{orderId}/exit", c -> exitOrder(c.user(), c.path("orderId")));
        route("POST", "oms/v1/orders/exit", TradeApi::exitOrders);
        route("POST", "oms/v1/positions/fetch", TradeApi::positions);
        route("POST", "oms/v1/positions/exitAll", TradeApi::exitAll);
        route("POST", "oms/v1/positions/conversion", TradeApi::convert);
        route("POST", "oms/v1/trades/fetch", TradeApi::trades);
        route("GET", "holdings/v1/holdings/sync", TradeApi::holdings);
        route("POST", "holdings/v1/holdings/sync", TradeApi::holdings);
        route("POST", "holdings/v1/transactions", TradeApi::holdingTransactions);
        route("POST", "gringotts/v1/holding/authorisation/pin", TradeApi::generateTpin);
        route("POST", "gringotts/v1/holding/authorisation/request/init", TradeApi::authorisationInit);
        route("GET", "gringotts/authorise/{requestId}", TradeApi::authorisationPage);
        route("GET", "gringotts/authorise/{requestId}/confirm", TradeApi::authorisationConfirm);
        route("GET", "holding/auth/status", c -> Reply.html("Authorisation " + c.query("authStatus", ""), c.query("message", "")));
    }

    private static State st() {
        return Backend.state();
    }

    private static Market market() {
        return Backend.state().market;
    }

    // ---------------------------------------------------------------- request values

    /** A price sent as paise: a number, {value}, or {type, value} with either inside. */
    static double rupees(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        if (e.isJsonObject()) {
            return rupees(e.getAsJsonObject().get("value"));
        }
        return e.getAsDouble() / 100.0;
    }

    private static String text(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static long number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static Order order(User u, String orderId) {
        Order o = u.orders.get(orderId);
        if (o == null) {
            throw new ApiError(404, "ORDER_NOT_FOUND", "No order " + orderId);
        }
        return o;
    }

    // ---------------------------------------------------------------- placing and matching

    /** Checks and places one order; it fills at once when the price allows, else stays open. */
    static Order place(User u, JsonObject r) {
        match(u);
        if (!"USER_ONBOARDED".equals(u.onboardingStatus)) {
            throw new ApiError(400, "USER_NOT_ONBOARDED", "Complete your account opening to trade");
        }
        Instrument i = market().get(text(r, "instrumentId", null));
        if (i.isIndex()) {
            throw new ApiError(400, "INSTRUMENT_NOT_TRADABLE", i.name + " can't be traded");
        }
        String side = text(r, "transactionType", "");
        if (!side.equals("BUY") && !side.equals("SELL")) {
            throw new ApiError(400, "INVALID_TRANSACTION_TYPE", "transactionType must be BUY or SELL");
        }
        String product = text(r, "productType", "CNC");
        String priceType = text(r, "priceType", "MARKET");
        long now = st().now();
        double ltp = market().ltp(i.id, now);
        double limit = rupees(r.get("limitPrice"));
        long quantity = number(r, "quantity");
        if ("AMOUNT".equals(text(r, "purchaseUnit", "QUANTITY")) && r.has("amount")) {
            quantity = (long) Math.floor(r.get("amount").getAsDouble() / 100.0 / (limit > 0 ? limit : ltp));
        }
        if (quantity <= 0) {
            throw new ApiError(400, "INVALID_QUANTITY", "Quantity must be at least 1");
        }
        checkPrice(i, limit, priceType, now);
        if (side.equals("SELL") && product.equals("CNC")) {
            Holding h = u.holdings.get(i.id);
            long pendingSells = u.orders.values().stream().filter(o -> o.status.equals("PLACED") && o.instrumentId.equals(i.id)
                    && o.transactionType.equals("SELL") && o.productType.equals("CNC")).mapToLong(o -> o.quantity - o.filledQuantity).sum();
            if (h == null || h.quantity - pendingSells < quantity) {
                throw new ApiError(400, "INSUFFICIENT_HOLDINGS", "You hold " + (h == null ? 0 : h.quantity - pendingSells) + " shares of " + i.symbol);
            }
        }
        Order o = new Order(st().nextId("O"), i.id, side, now);
        o.productType = product;
        o.priceType = priceType;
        o.quantity = quantity;
        o.limitPrice = limit;
        o.triggerPrice = rupees(r.get("triggerPrice"));
        o.validity = text(r, "validity", "DAY");
        o.amo = r.has("amo") && r.get("amo").getAsBoolean();
        o.orderType = text(r, "orderType", o.triggerPrice > 0 ? "TRIGGER" : "REGULAR");
        if (isGroupOrder(o)) {
            o.stopLossTriggerPrice = rupees(r.get("stopLossTriggerPrice"));
            o.targetPrice = rupees(r.get("targetPrice"));
            if (o.stopLossTriggerPrice <= 0 || (o.orderType.equals("BP_SL") && o.targetPrice <= 0)) {
                throw new ApiError(400, "INVALID_GROUP_ORDER", "A group order needs its stop-loss" + (o.orderType.equals("BP_SL") ? " and target" : ""));
            }
        }
        o.status = "PLACED";
        o.message = "Order placed";
        double price = limit > 0 ? limit : ltp;
        if (side.equals("BUY") || !product.equals("CNC")) {
            double need = openingValue(u, o, price) + charges(o, price, quantity).get("total");
            if (need > available(u) + 1e-6) {
                o.status = "REJECTED";
                o.message = String.format("Insufficient funds: required %.2f, available %.2f", need, available(u));
            }
        }
        u.orders.put(o.orderId, o);
        if (o.status.equals("PLACED")) {
            tryFill(u, o, now);
        }
        return o;
    }

    private static void checkPrice(Instrument i, double price, String priceType, long now) {
        if (priceType.equals("MARKET") || price == 0) {
            return;
        }
        Map<String, Object> q = market().quote(i, now);
        double upper = (double) q.get("upperCircuit");
        double lower = (double) q.get("lowerCircuit");
        if (price > upper || price < lower) {
            throw new ApiError(400, "PRICE_OUTSIDE_CIRCUIT", String.format("Price must be between %.2f and %.2f", lower, upper));
        }
        if (Math.abs(Math.round(price / Market.TICK) * Market.TICK - price) > 1e-6) {
            throw new ApiError(400, "INVALID_TICK_SIZE", "Price must be a multiple of 0.05");
        }
    }

    /** Cash this order ties up when it opens exposure: full value for delivery buys, margin for intraday. */
    private static double openingValue(User u, Order o, double price) {
        long remaining = o.quantity - o.filledQuantity;
        if (o.productType.equals("CNC")) {
            return o.transactionType.equals("BUY") ? remaining * price : 0;
        }
        Position p = u.positions.get(o.instrumentId + "|" + positionType(o));
        long net = p == null ? 0 : p.net();
        long closing = o.transactionType.equals("BUY") ? Math.min(remaining, Math.max(0, -net)) : Math.min(remaining, Math.max(0, net));
        return (remaining - closing) * price * INTRADAY_MARGIN;
    }

    /** Fills every open order whose price condition holds now. */
    static void match(User u) {
        long now = st().now();
        for (Order o : new ArrayList<>(u.orders.values())) {
            if (o.status.equals("PLACED")) {
                tryFill(u, o, now);
            }
        }
    }

    private static void tryFill(User u, Order o, long now) {
        if (o.amo) {
            return;
        }
        double ltp = market().ltp(o.instrumentId, now);
        boolean buy = o.transactionType.equals("BUY");
        if (o.triggerPrice > 0) {
            boolean triggered = buy ? ltp >= o.triggerPrice : ltp <= o.triggerPrice;
            if (!triggered) {
                return;
            }
            o.triggerPrice = 0;
            o.message = "Stop-loss triggered";
        }
        if (o.priceType.equals("MARKET") || o.limitPrice == 0) {
            fill(u, o, ltp, now);
        } else if (buy ? ltp <= o.limitPrice : ltp >= o.limitPrice) {
            fill(u, o, ltp, now);
        }
    }

    private static void fill(User u, Order o, double price, long now) {
        long qty = o.quantity - o.filledQuantity;
        Instrument i = market().get(o.instrumentId);
        boolean buy = o.transactionType.equals("BUY");
        Position p = u.positions.computeIfAbsent(o.instrumentId + "|" + positionType(o), k -> new Position(o.instrumentId, positionType(o)));
        double realizedBefore = realized(p);
        if (!buy && o.productType.equals("CNC")) {
            long fromHoldings = Math.max(0, p.sellQuantity + qty - p.buyQuantity) - Math.max(0, p.sellQuantity - p.buyQuantity);
            p.heldCost += fromHoldings * u.holdings.get(o.instrumentId).averagePrice;
        }
        if (buy) {
            p.buyQuantity += qty;
            p.buyValue += qty * price;
        } else {
            p.sellQuantity += qty;
            p.sellValue += qty * price;
        }
        Map<String, Double> charges = charges(o, price, qty);
        if (o.productType.equals("CNC")) {
            Holding h = u.holdings.computeIfAbsent(o.instrumentId, Holding::new);
            if (buy) {
                h.averagePrice = (h.averagePrice * h.quantity + price * qty) / (h.quantity + qty);
                h.quantity += qty;
                u.ledger.add(Market.ledgerEntry(st(), "DELIVERY_BUY", -qty * price, "Bought " + qty + " " + i.symbol));
            } else {
                h.quantity -= qty;
                h.authorisedQuantity = Math.max(0, h.authorisedQuantity - qty);
                u.ledger.add(Market.ledgerEntry(st(), "DELIVERY_SELL", qty * price, "Sold " + qty + " " + i.symbol));
                if (h.quantity == 0) {
                    u.holdings.remove(o.instrumentId);
                }
            }
        } else {
            double delta = realized(p) - realizedBefore;
            if (Math.abs(delta) > 1e-9) {
                u.ledger.add(Market.ledgerEntry(st(), "INTRADAY_PNL", delta, "Intraday P&L " + i.symbol));
            }
        }
        u.ledger.add(Market.ledgerEntry(st(), "CHARGES", -charges.get("total"), "Charges for order " + o.orderId));
        o.averagePrice = (o.averagePrice * o.filledQuantity + price * qty) / (o.filledQuantity + qty);
        o.filledQuantity += qty;
        o.status = "COMPLETED";
        o.message = "Order executed";
        o.updatedAt = now;
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("fillId", st().nextId("F"));
        t.put("orderId", o.orderId);
        t.put("exchangeOrderId", "X" + o.orderId);
        t.put("exchange", i.exchange);
        t.put("symbol", i.symbol);
        t.put("instrumentId", i.id);
        t.put("transactionType", o.transactionType);
        t.put("productType", o.productType);
        t.put("fillPrice", (float) paise(price));
        t.put("fillSize", qty);
        t.put("fillLeg", 1);
        t.put("fillTimestamp", (int) (now / 1000));
        t.put("exchangeTime", now);
        t.put("createdAt", now);
        t.put("fromAccId", u.userId);
        u.trades.add(t);
        PlatformApi.notify(u, "ORDER_EXECUTED", "Order executed", String.format("%s %d %s at %.2f", buy ? "Bought" : "Sold", qty, i.symbol, price));
    }

    /** Day P&L of matched quantity, plus delivery sales out of earlier holdings against their cost. */
    static double realized(Position p) {
        long closed = Math.min(p.buyQuantity, p.sellQuantity);
        double sellAverage = p.sellQuantity == 0 ? 0 : p.sellValue / p.sellQuantity;
        double matched = closed == 0 ? 0 : closed * (sellAverage - p.buyValue / p.buyQuantity);
        long fromHoldings = p.productType.equals("CNC") ? Math.max(0, p.sellQuantity - p.buyQuantity) : 0;
        return matched + fromHoldings * sellAverage - p.heldCost;
    }

    static double unrealized(Position p, double ltp) {
        long net = p.net();
        if (net < 0 && p.productType.equals("CNC")) {
            return 0;
        }
        if (net > 0) {
            return net * (ltp - p.buyValue / p.buyQuantity);
        }
        if (net < 0) {
            return -net * (p.sellValue / p.sellQuantity - ltp);
        }
        return 0;
    }

    /** Brokerage, taxes and fees of one fill, in rupees. */
    static Map<String, Double> charges(Order o, double price, long qty) {
        double value = price * qty;
        boolean delivery = o.productType.equals("CNC");
        boolean buy = o.transactionType.equals("BUY");
        double brokerage = delivery ? 0 : Math.min(20, value * 0.0003);
        double stt = delivery ? value * 0.001 : (buy ? 0 : value * 0.00025);
        double exchange = value * 0.0000325;
        double sebi = value * 0.000001;
        double stamp = buy ? value * (delivery ? 0.00015 : 0.00003) : 0;
        double ipf = value * 0.000001;
        double gst = (brokerage + exchange + sebi) * 0.18;
        Map<String, Double> m = new LinkedHashMap<>();
        m.put("brokerage", brokerage);
        m.put("exchangeTransaction", exchange);
        m.put("gst", gst);
        m.put("transactionTax", stt);
        m.put("sebiTurnover", sebi);
        m.put("stampDuty", stamp);
        m.put("investorProtectionCharges", ipf);
        m.put("total", brokerage + stt + exchange + sebi + stamp + ipf + gst);
        return m;
    }

    // ---------------------------------------------------------------- funds

    static double ledgerCash(User u) {
        return u.ledger.stream().mapToDouble(e -> ((Number) e.get("amount")).doubleValue()).sum();
    }

    static double blockedForOrders(User u) {
        double blocked = 0;
        for (Order o : u.orders.values()) {
            if (o.status.equals("PLACED")) {
                double price = o.limitPrice > 0 ? o.limitPrice : Math.max(o.triggerPrice, market().ltp(o.instrumentId, st().now()));
                blocked += openingValue(u, o, price);
            }
        }
        return blocked;
    }

    static double intradayMargin(User u) {
        double used = 0;
        for (Position p : u.positions.values()) {
            if (!p.productType.equals("CNC") && p.net() != 0) {
                double avg = p.net() > 0 ? p.buyValue / p.buyQuantity : p.sellValue / p.sellQuantity;
                used += Math.abs(p.net()) * avg * INTRADAY_MARGIN;
            }
        }
        return used;
    }

    static double pendingWithdrawals(User u) {
        return u.withdrawals.stream().filter(w -> "PENDING".equals(w.get("withdrawalState")))
                .mapToDouble(w -> ((Number) w.get("amount")).doubleValue() / 100.0).sum();
    }

    /** What can be traded or withdrawn now. */
    static double available(User u) {
        return ledgerCash(u) - blockedForOrders(u) - intradayMargin(u) - pendingWithdrawals(u);
    }

    // ---------------------------------------------------------------- order endpoints

    private static Object modify(Call c) {
        User u = c.user();
        match(u);
        Order o = order(u, c.path("orderId"));
        if (!o.status.equals("PLACED")) {
            throw new ApiError(400, "ORDER_NOT_MODIFIABLE", "Order is " + o.status.toLowerCase());
        }
        JsonObject r = c.json();
        double newLimit = r.has("limitPrice") && !r.get("limitPrice").isJsonNull() ? rupees(r.get("limitPrice")) : o.limitPrice;
        long newQty = r.has("quantity") && !r.get("quantity").isJsonNull() ? r.get("quantity").getAsLong() : o.quantity;
        if (newQty <= 0) {
            throw new ApiError(400, "INVALID_QUANTITY", "Quantity must be at least 1");
        }
        checkPrice(market().get(o.instrumentId), newLimit, text(r, "priceType", o.priceType), st().now());
        double oldLimit = o.limitPrice;
        long oldQty = o.quantity;
        o.limitPrice = newLimit;
        o.quantity = newQty;
        if (r.has("triggerPrice") && !r.get("triggerPrice").isJsonNull()) {
            o.triggerPrice = rupees(r.get("triggerPrice"));
        }
        o.priceType = text(r, "priceType", o.priceType);
        o.validity = text(r, "validity", o.validity);
        if (available(u) < 0) {
            o.limitPrice = oldLimit;
            o.quantity = oldQty;
            throw new ApiError(400, "INSUFFICIENT_FUNDS", "Not enough funds for this change");
        }
        o.updatedAt = st().now();
        o.message = "Order modified";
        tryFill(u, o, st().now());
        return Map.of("orderId", o.orderId);
    }

    private static Object cancel(Call c) {
        User u = c.user();
        match(u);
        Order o = order(u, c.path("orderId"));
        if (!o.status.equals("PLACED")) {
            throw new ApiError(400, "ORDER_NOT_CANCELLABLE", "Order is " + o.status.toLowerCase());
        }
        o.status = "CANCELLED";
        o.message = "Cancelled by you";
        o.updatedAt = st().now();
        return Map.of();
    }

    static Map<String, Object> instrumentDetails(Instrument i) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("boltId", MarketApi.boltId(i));
        d.put("instrumentId", i.id);
        d.put("symbol", i.symbol);
        d.put("exchange", i.exchange);
        d.put("name", i.name);
        d.put("ppRefId", i.id);
        d.put("ltp", paise(market().ltp(i.id, st().now())));
        return d;
    }

    static Map<String, Object> orderJson(Order o) {
        Instrument i = market().get(o.instrumentId);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderId", o.orderId);
        m.put("exchangeOrderId", o.status.equals("REJECTED") ? null : "X" + o.orderId);
        m.put("orderStatus", o.status);
        m.put("statusType", o.status.equals("PLACED") ? "PENDING" : "CLOSED");
        // In rupees, as the app reads an order's average price (its limit and trigger prices come in paise).
        m.put("averagePrice", (float) o.averagePrice);
        m.put("filledQuantity", o.filledQuantity);
        m.put("message", o.message);
        m.put("orderType", o.orderType);
        m.put("productType", o.productType);
        m.put("transactionType", o.transactionType);
        m.put("priceType", o.priceType);
        m.put("quantity", o.quantity);
        m.put("limitPrice", paise(o.limitPrice));
        m.put("triggerPrice", Map.of("type", "ABSOLUTE", "value", paise(o.triggerPrice)));
        m.put("validity", o.validity);
        m.put("amo", o.amo);
        m.put("validTill", (Math.floorDiv(o.createdAt, Market.DAY_MS) + 1) * Market.DAY_MS);
        m.put("createdAt", o.createdAt);
        m.put("updatedAt", o.updatedAt);
        m.put("exchangeOrderRegisteredTime", o.createdAt);
        m.put("exchangeOrderUpdatedTime", o.updatedAt);
        m.put("instrumentDetails", instrumentDetails(i));
        m.put("disclosedQuantity", 0);
        m.put("lastUpdateInfo", Map.of("lastUpdateStatus", o.status));
        m.put("rejectionInfo", o.status.equals("REJECTED") ? Map.of("reason", o.message, "code", "RMS_REJECTED") : null);
        m.put("purchaseUnit", "QUANTITY");
        m.put("amount", paise(o.averagePrice * o.filledQuantity));
        m.put("squareOffInfo", Map.of("isSquareOffOrder", false));
        if (isGroupOrder(o)) {
            // The group's exit legs (opposite side) wait until the main order is filled.
            String exitSide = o.transactionType.equals("BUY") ? "SELL" : "BUY";
            List<Map<String, Object>> legs = new ArrayList<>();
            legs.add(leg("TRIGGER", exitSide, o));
            m.put("stopLossTriggerPrice", Map.of("type", "ABSOLUTE", "value", paise(o.stopLossTriggerPrice)));
            double entry = o.averagePrice > 0 ? o.averagePrice : o.limitPrice;
            Map<String, Object> derived = new LinkedHashMap<>();
            derived.put("estimatedLoss", entry > 0 ? paise(Math.abs(entry - o.stopLossTriggerPrice) * o.quantity) : 0);
            if (o.orderType.equals("BP_SL")) {
                legs.add(leg("REGULAR", exitSide, o));
                m.put("targetPrice", Map.of("type", "ABSOLUTE", "value", paise(o.targetPrice)));
                derived.put("estimatedProfit", entry > 0 ? paise(Math.abs(o.targetPrice - entry) * o.quantity) : 0);
            }
            m.put("derivedAttributes", derived);
            m.put("legOrders", legs);
            m.put("groupOrderStatus", o.status);
        }
        return m;
    }

    static boolean isGroupOrder(Order o) {
        return o.orderType.equals("COVER") || o.orderType.equals("BP_SL");
    }

    /** The product type of the position an order moves: a group order's is its own (COVER, BP_SL), as the app reads group positions. */
    static String positionType(Order o) {
        return isGroupOrder(o) ? o.orderType : o.productType;
    }

    private static Map<String, Object> leg(String orderType, String side, Order o) {
        Map<String, Object> l = new LinkedHashMap<>();
        l.put("orderType", orderType);
        l.put("orderStatus", o.status.equals("REJECTED") || o.status.equals("CANCELLED") ? o.status : "PLACED");
        l.put("averagePrice", 0);
        l.put("filledQuantity", 0);
        l.put("quantity", o.quantity);
        l.put("transactionType", side);
        l.put("exchangeOrderRegisteredTime", o.createdAt);
        l.put("exchangeOrderUpdatedTime", o.updatedAt);
        return l;
    }

    /** Newest first; the cursor is the position in that list. */
    private static Object orderBook(Call c) {
        User u = c.user();
        match(u);
        List<Order> all = new ArrayList<>(u.orders.values());
        all.sort(Comparator.comparingLong((Order o) -> o.createdAt).reversed().thenComparing(o -> o.orderId, Comparator.reverseOrder()));
        int limit = c.json().has("limit") ? c.json().get("limit").getAsInt() : 50;
        int from = cursor(c.json().get("pointer"));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int k = from; k < Math.min(all.size(), from + limit); k++) {
            page.add(orderJson(all.get(k)));
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orders", page);
        r.put("nextPointer", from + limit < all.size() ? Map.of("cursor", String.valueOf(from + limit)) : Map.of());
        r.put("syncPointer", Map.of("cursor", String.valueOf(st().now())));
        return r;
    }

    static int cursor(JsonElement pointer) {
        if (pointer == null || !pointer.isJsonObject() || !pointer.getAsJsonObject().has("cursor")
                || pointer.getAsJsonObject().get("cursor").isJsonNull()) {
            return 0;
        }
        String s = pointer.getAsJsonObject().get("cursor").getAsString();
        return s.matches("\\d{1,9}") ? Integer.parseInt(s) : 0;
    }

    private static Object margins(Call c) {
        User u = c.user();
        match(u);
        JsonObject r = c.json();
        Instrument i = market().get(text(r, "instrumentId", null));
        double price = rupees(r.get("limitPrice"));
        if (price == 0) {
            price = r.has("ltp") ? rupees(r.get("ltp")) : market().ltp(i.id, st().now());
        }
        Order probe = new Order("probe", i.id, text(r, "transactionType", "BUY"), st().now());
        probe.productType = text(r, "productType", "CNC");
        probe.quantity = Math.max(1, number(r, "quantity"));
        double required = openingValue(u, probe, price);
        Map<String, Double> ch = charges(probe, price, probe.quantity);
        Map<String, Object> charges = new LinkedHashMap<>();
        ch.forEach((k, v) -> {
            if (!k.equals("total")) {
                charges.put(k, (double) paise(v));
            }
        });
        Map<String, Object> m = new LinkedHashMap<>();
        // The app shows marginRequired as the order's estimated value: a sale's is its value.
        double value = probe.transactionType.equals("SELL") ? probe.quantity * price : required;
        m.put("marginRequired", paise(value + ch.get("total")));
        m.put("marginAvailable", paise(available(u)));
        m.put("perLotMargin", (double) paise(required / probe.quantity));
        m.put("incrementalMargin", paise(required));
        m.put("orderCharges", charges);
        return m;
    }

    private static Object preOrderContext(Call c) {
        c.user();
        Instrument base = market().get(c.str("ppRefId"));
        List<Map<String, Object>> contexts = new ArrayList<>();
        long now = st().now();
        for (Instrument i : market().instruments.values()) {
            if (!i.symbol.equals(base.symbol) || !i.type.equals(base.type)) {
                continue;
            }
            Map<String, Object> q = market().quote(i, now);
            Map<String, Object> ctx = new LinkedHashMap<>();
            ctx.put("instrumentId", i.id);
            ctx.put("exchange", i.exchange);
            ctx.put("marketStatus", "OPEN");
            ctx.put("tradingHalt", false);
            ctx.put("killSwitchApplied", false);
            ctx.put("scripTrading", !i.isIndex());
            ctx.put("intradayEnabled", i.type.equals("EQUITY"));
            ctx.put("disabledOrderTypes", List.of());
            ctx.put("circuitInfo", Map.of("upperCircuitPrice", paise((double) q.get("upperCircuit")), "lowerCircuitPrice", paise((double) q.get("lowerCircuit"))));
            ctx.put("lotSize", 1);
            ctx.put("boltId", MarketApi.boltId(i));
            ctx.put("ltp", paise((double) q.get("ltp")));
            ctx.put("tickSize", 5);
            ctx.put("surveillanceInfo", Map.of("isUnderSurveillance", false));
            contexts.add(ctx);
        }
        return Map.of("instrumentContexts", contexts);
    }

    // ---------------------------------------------------------------- exits and conversion

    private static Map<String, Object> exitOrder(User u, String orderId) {
        match(u);
        Order o = order(u, orderId);
        if (o.status.equals("PLACED")) {
            o.status = "CANCELLED";
            o.message = "Exited";
            o.updatedAt = st().now();
            return Map.of("orderId", o.orderId, "success", true);
        }
        Position p = u.positions.get(o.instrumentId + "|" + positionType(o));
        if (p == null || p.net() == 0) {
            throw new ApiError(400, "NOTHING_TO_EXIT", "No open position for this order");
        }
        Order exit = squareOff(u, p);
        return Map.of("orderId", exit.orderId, "success", !exit.status.equals("REJECTED"));
    }

    private static Order squareOff(User u, Position p) {
        JsonObject r = new JsonObject();
        r.addProperty("instrumentId", p.instrumentId);
        r.addProperty("transactionType", p.net() > 0 ? "SELL" : "BUY");
        r.addProperty("productType", p.productType);
        r.addProperty("priceType", "MARKET");
        r.addProperty("quantity", Math.abs(p.net()));
        return place(u, r);
    }

    private static Object exitOrders(Call c) {
        User u = c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        JsonElement ids = c.json().has("orderIds") ? c.json().get("orderIds") : c.json().get("ids");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                Map<String, Object> outcome = new LinkedHashMap<>();
                outcome.put("orderId", id.getAsString());
                try {
                    exitOrder(u, id.getAsString());
                    outcome.put("success", true);
                    outcome.put("errorCode", null);
                } catch (ApiError e) {
                    outcome.put("success", false);
                    outcome.put("errorCode", e.code);
                }
                list.add(outcome);
            }
        }
        return Map.of("list", list);
    }

    private static Object exitAll(Call c) {
        User u = c.user();
        List<Map<String, Object>> list = new ArrayList<>();
        JsonElement requests = c.json().get("placeOrderRequests");
        if (requests != null && requests.isJsonArray()) {
            for (JsonElement e : requests.getAsJsonArray()) {
                list.add(result("PLACE", e.getAsJsonObject(), () -> place(u, e.getAsJsonObject())));
            }
        } else {
            for (Position p : new ArrayList<>(u.positions.values())) {
                if (!p.productType.equals("CNC") && p.net() != 0) {
                    list.add(result("PLACE", null, () -> squareOff(u, p)));
                }
            }
        }
        JsonElement groups = c.json().get("groupOrderIds");
        if (groups != null && groups.isJsonArray()) {
            for (JsonElement g : groups.getAsJsonArray()) {
                String id = g.isJsonObject() ? g.getAsJsonObject().get("orderId").getAsString() : g.getAsString();
                list.add(result("EXIT", null, () -> order(u, (String) exitOrder(u, id).get("orderId"))));
            }
        }
        return Map.of("list", list);
    }

    private interface OrderAction {
        Order run();
    }

    private static Map<String, Object> result(String type, JsonObject request, OrderAction action) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("type", type);
        try {
            Order o = action.run();
            m.put("orderId", o.orderId);
            m.put("success", !o.status.equals("REJECTED"));
            m.put("errorCode", o.status.equals("REJECTED") ? "RMS_REJECTED" : null);
        } catch (ApiError e) {
            m.put("orderId", request != null && request.has("requestId") ? request.get("requestId").getAsString() : "");
            m.put("success", false);
            m.put("errorCode", e.code);
        }
        return m;
    }

    /** Moves the open quantity of a position between intraday and delivery. */
    private static Object convert(Call c) {
        User u = c.user();
        match(u);
        String id = c.str("ppRefId");
        String from = c.str("fromProductType");
        String to = c.str("toProductType");
        Position p = u.positions.get(id + "|" + from);
        if (p == null || p.net() == 0 || from.equals(to)) {
            throw new ApiError(400, "NOTHING_TO_CONVERT", "No open " + from + " position");
        }
        long qty = c.json().has("quantity") ? Math.min(Math.abs(p.net()), c.json().get("quantity").getAsLong()) : Math.abs(p.net());
        boolean longSide = p.net() > 0;
        double avg = longSide ? p.buyValue / p.buyQuantity : p.sellValue / p.sellQuantity;
        Holding held = u.holdings.get(id);
        if (to.equals("CNC") && !longSide) {
            if (held == null || held.quantity < qty) {
                return Map.of("successQuantity", 0, "failedQuantity", qty);
            }
            // A short delivered out of the holdings is a sale from the demat account: CDSL must have authorised it.
            if (held.authorisedQuantity < qty) {
                throw new ApiError(400, "SALE_UNAUTHORIZED", "Authorise your holdings with CDSL to sell");
            }
        } else if (to.equals("CNC") && qty * avg * (1 - INTRADAY_MARGIN) > available(u)) {
            return Map.of("successQuantity", 0, "failedQuantity", qty);
        }
        Position target = u.positions.computeIfAbsent(id + "|" + to, k -> new Position(id, to));
        if (longSide) {
            p.buyQuantity -= qty;
            p.buyValue -= qty * avg;
            target.buyQuantity += qty;
            target.buyValue += qty * avg;
        } else {
            p.sellQuantity -= qty;
            p.sellValue -= qty * avg;
            target.sellQuantity += qty;
            target.sellValue += qty * avg;
        }
        Instrument i = market().get(id);
        if (to.equals("CNC") && !longSide) {
            long fromHoldings = Math.max(0, target.sellQuantity - target.buyQuantity) - Math.max(0, target.sellQuantity - qty - target.buyQuantity);
            target.heldCost += fromHoldings * held.averagePrice;
            held.quantity -= qty;
            held.authorisedQuantity -= qty;
            if (held.quantity == 0) {
                u.holdings.remove(id);
            }
            u.ledger.add(Market.ledgerEntry(st(), "DELIVERY_SELL", qty * avg, "Converted " + qty + " " + i.symbol + " to delivery"));
        } else if (to.equals("CNC")) {
            Holding h = u.holdings.computeIfAbsent(id, Holding::new);
            h.averagePrice = (h.averagePrice * h.quantity + avg * qty) / (h.quantity + qty);
            h.quantity += qty;
            u.ledger.add(Market.ledgerEntry(st(), "DELIVERY_BUY", -qty * avg, "Converted " + qty + " " + i.symbol + " to delivery"));
        } else if (from.equals("CNC")) {
            Holding h = u.holdings.get(id);
            if (h != null) {
                h.quantity -= qty;
                if (h.quantity <= 0) {
                    u.holdings.remove(id);
                }
            }
            u.ledger.add(Market.ledgerEntry(st(), "DELIVERY_SELL", qty * avg, "Converted " + qty + " " + i.symbol + " to intraday"));
        }
        return Map.of("successQuantity", qty, "failedQuantity", 0);
    }

    // ---------------------------------------------------------------- positions, trades, holdings

    private static Object positions(Call c) {
        User u = c.user();
        match(u);
        long now = st().now();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Position p : u.positions.values()) {
            Instrument i = market().get(p.instrumentId);
            double ltp = market().ltp(i.id, now);
            double realized = realized(p);
            double avg = p.net() >= 0 ? (p.buyQuantity == 0 ? 0 : p.buyValue / p.buyQuantity) : p.sellValue / p.sellQuantity;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("positionType", "SINGLE");
            m.put("positionProductType", p.productType);
            m.put("productType", p.productType);
            m.put("createdAt", now);
            m.put("updatedAt", now);
            Map<String, Object> net = new LinkedHashMap<>();
            net.put("netQuantity", p.net());
            net.put("netBuyQuantity", p.buyQuantity);
            net.put("netSellQuantity", p.sellQuantity);
            net.put("netBuyAmount", paise(p.buyValue));
            net.put("netSellAmount", paise(p.sellValue));
            m.put("netInfo", net);
            m.put("realizedPnl", (float) realized);
            double closedValue = Math.min(p.buyQuantity, p.sellQuantity) * (p.buyQuantity == 0 ? 0 : p.buyValue / p.buyQuantity);
            m.put("realizedPnlPercentage", (float) (closedValue == 0 ? 0 : realized / closedValue * 100));
            m.put("unrealizedPnl", (float) unrealized(p, ltp));
            m.put("averagePrice", (float) avg);
            m.put("ppRefId", i.id);
            m.put("investedAmount", (float) (Math.abs(p.net()) * avg));
            m.put("purchaseCost", (float) (Math.abs(p.net()) * avg));
            m.put("instrumentDetails", instrumentDetails(i));
            list.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("positions", list);
        r.put("syncPointer", Map.of("cursor", String.valueOf(now)));
        return r;
    }

    private static Object trades(Call c) {
        User u = c.user();
        match(u);
        List<Map<String, Object>> all = new ArrayList<>();
        JsonElement filters = c.json().get("filters");
        for (Map<String, Object> t : u.trades) {
            if (passes(t, filters)) {
                Map<String, Object> copy = new LinkedHashMap<>(t);
                copy.put("instrumentInfo", instrumentDetails(market().get((String) t.get("instrumentId"))));
                all.add(copy);
            }
        }
        if (!"FORWARD".equals(c.str("direction"))) {
            java.util.Collections.reverse(all);
        }
        int limit = c.json().has("limit") ? c.json().get("limit").getAsInt() : 50;
        int from = cursor(c.json().get("pointer"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("trades", all.subList(Math.min(from, all.size()), Math.min(all.size(), from + limit)));
        r.put("nextPointer", from + limit < all.size() ? Map.of("cursor", String.valueOf(from + limit)) : null);
        r.put("syncPointer", Map.of("cursor", String.valueOf(st().now())));
        return r;
    }

    private static boolean passes(Map<String, Object> trade, JsonElement filters) {
        if (filters == null || !filters.isJsonArray()) {
            return true;
        }
        for (JsonElement f : filters.getAsJsonArray()) {
            JsonObject o = f.getAsJsonObject();
            String field = "PP_REF_ID".equals(text(o, "type", "")) ? "instrumentId" : "productType";
            boolean any = false;
            for (JsonElement v : o.getAsJsonArray("valueSet")) {
                any |= v.getAsString().equals(trade.get(field));
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static Object holdings(Call c) {
        User u = c.user();
        match(u);
        long now = st().now();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Holding h : u.holdings.values()) {
            Instrument i = market().get(h.instrumentId);
            List<Map<String, Object>> details = new ArrayList<>();
            for (Instrument listing : market().instruments.values()) {
                if (listing.symbol.equals(i.symbol) && listing.type.equals(i.type)) {
                    Map<String, Object> d = instrumentDetails(listing);
                    d.put("closePrice", paise(market().dayClose(listing, Math.floorDiv(now, Market.DAY_MS) - 1)));
                    d.put("positionConversionAndExitAllowed", true);
                    details.add(d);
                }
            }
            Map<String, Object> position = new LinkedHashMap<>();
            // In rupees, as the app reads a holding's amounts (its prices, LTPs, come in paise).
            position.put("investedAmount", (float) (h.quantity * h.averagePrice));
            position.put("averagePurchasePrice", (float) h.averagePrice);
            position.put("quantity", h.quantity);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ppRefId", i.id);
            m.put("instrumentDetails", details);
            m.put("total", position);
            // The part bought today (net of today's delivery sales), which the app's 1D returns read apart from the rest.
            Position day = u.positions.get(h.instrumentId + "|CNC");
            double dayAverage = day == null || day.buyQuantity == 0 ? 0 : day.buyValue / day.buyQuantity;
            long dayQuantity = day == null ? 0 : day.net();
            Map<String, Object> today = new LinkedHashMap<>();
            today.put("investedAmount", (float) (dayQuantity * dayAverage));
            today.put("averagePurchasePrice", (float) dayAverage);
            today.put("quantity", dayQuantity);
            m.put("position", today);
            m.put("authorisedQuantity", h.authorisedQuantity);
            m.put("mismatch", null);
            list.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("holdings", list);
        r.put("pointer", Map.of("cursor", String.valueOf(now)));
        return r;
    }

    private static Object holdingTransactions(Call c) {
        User u = c.user();
        String id = c.str("ppRefId");
        JsonObject page = c.json().has("paginationRequest") ? c.json().getAsJsonObject("paginationRequest")
                : c.json().has("request") ? c.json().getAsJsonObject("request") : new JsonObject();
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> t : u.trades) {
            if (t.get("instrumentId").equals(id) && "CNC".equals(t.get("productType"))) {
                long qty = ((Number) t.get("fillSize")).longValue();
                double price = ((Number) t.get("fillPrice")).doubleValue() / 100.0;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("amount", (float) (price * qty));
                m.put("date", t.get("createdAt"));
                m.put("price", (float) price);
                m.put("quantity", qty);
                m.put("tradeType", t.get("transactionType"));
                m.put("tradeTypeName", "BUY".equals(t.get("transactionType")) ? "Bought" : "Sold");
                all.add(0, m);
            }
        }
        int limit = page.has("limit") ? page.get("limit").getAsInt() : 20;
        int from = cursor(page.get("pointer"));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ppRefId", id);
        r.put("transactions", all.subList(Math.min(from, all.size()), Math.min(all.size(), from + limit)));
        r.put("nextPointer", from + limit < all.size() ? Map.of("cursor", String.valueOf(from + limit)) : null);
        r.put("syncPointer", Map.of("cursor", String.valueOf(st().now())));
        return r;
    }

    // ---------------------------------------------------------------- CDSL authorisation

    private static Object generateTpin(Call c) {
        User u = c.user();
        PlatformApi.notify(u, "TPIN", "TPIN sent", "Your depository TPIN has been sent to " + u.phone);
        return Map.of("status", "SENT", "message", "TPIN sent to your registered mobile number");
    }

    private static Object authorisationInit(Call c) {
        User u = c.user();
        List<String> ids = new ArrayList<>();
        JsonElement instruments = c.json().get("instruments");
        if (instruments != null && instruments.isJsonArray()) {
            instruments.getAsJsonArray().forEach(e -> ids.add(e.getAsJsonObject().get("ppRefId").getAsString()));
        }
        if (ids.isEmpty() || "ALL".equals(c.str("selectionMode"))) {
            ids.clear();
            ids.addAll(u.holdings.keySet());
        }
        String requestId = st().nextId("AUTH");
        List<String> entry = new ArrayList<>(ids);
        entry.add(0, u.userId);
        st().authorisations.put(requestId, entry);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("requestId", requestId);
        r.put("depository", "CDSL");
        r.put("redirectionURL", Backend.baseUrl() + "/apis/gringotts/authorise/" + requestId);
        r.put("redirectionData", Map.of("dpId", "12000000", "version", "1.0", "tnxDetails", String.join(",", ids)));
        return r;
    }

    private static Object authorisationPage(Call c) {
        String id = c.path("requestId");
        List<String> entry = st().authorisations.get(id);
        if (entry == null) {
            return Reply.html("Unknown request", "This authorisation request has expired.");
        }
        return Reply.html("Authorise holdings for sale", "<p>Holdings: " + String.join(", ", entry.subList(1, entry.size())) + "</p>"
                + "<p><a id=\"authorise\" href=\"" + id + "/confirm\">Authorise</a></p>"
                + "<p><a id=\"decline\" href=\"/holding/auth/status?authStatus=FAILED&message=Declined&errorCode=USER_DECLINED\">Decline</a></p>");
    }

    /** Marks the requested holdings as authorised for sale today, then hands back to the app. */
    private static Object authorisationConfirm(Call c) {
        String id = c.path("requestId");
        List<String> entry = st().authorisations.remove(id);
        if (entry == null) {
            return Reply.redirect("/holding/auth/status?authStatus=FAILED&message=Expired&errorCode=REQUEST_EXPIRED");
        }
        User u = st().usersById.get(entry.get(0));
        for (String instrumentId : entry.subList(1, entry.size())) {
            Holding h = u.holdings.get(instrumentId);
            if (h != null) {
                h.authorisedQuantity = h.quantity;
            }
        }
        return Reply.redirect("/holding/auth/status?authStatus=AUTHORISED&message=Authorised");
    }
}
