package backend;

import static backend.Backend.route;
import static backend.MarketApi.paise;

import backend.Backend.ApiError;
import backend.Backend.Call;
import backend.Backend.Reply;
import backend.State.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Money: fund balances computed from the ledger, orders and positions; add money through a
 * checkout whose payment completes on the stand-in payment page (UPI apps and bank pages can't be
 * had); withdrawals; UPI address checks; and IPO applications with their subscription figures.
 * Amounts on the wire are in paise.
 */
final class MoneyApi {

    static final long MIN_ADD_PAISE = 100_00;
    static final long MAX_IPO_PAISE = 2_00_000_00;
    static final long MAX_HNI_PAISE = 5_00_000_00;
    /** How long the payer has to answer a collect request (and any payment's expiry). */
    static final long COLLECT_MS = 300_000L;

    private MoneyApi() {
    }

    static void register() {
        route("POST", "sponsor/v1/funds/balance", MoneyApi::balance);
        route("POST", "sponsor/v1/funds/withdrawal/context", MoneyApi::withdrawalContext);
        route("GET", "sponsor/v1/funds/withdrawal/requests/pending", MoneyApi::pendingWithdrawals);
        route("POST", "sponsor/v1/funds/withdrawal/submit", MoneyApi::withdraw);
        route("POST", "checkout/v2/checkout/options", MoneyApi::checkoutOptions);
        route("POST", "checkout/v1/checkout/init", MoneyApi::checkoutInit);
        route("GET", "checkout/pay/{paymentId}", MoneyApi::payPage);
        route("GET", "checkout/pay/{paymentId}/{outcome}", MoneyApi::payOutcome);
        route("POST", "payments/v1/vpa/verify", MoneyApi::verifyVpa);
        route("POST", "tstore/v3/units/changes", MoneyApi::transactions);
        route("GET", "nova/v1/user/status", MoneyApi::ipoUserStatus);
        route("POST", "nova/v1/events/ipo", MoneyApi::ipoHome);
        route("GET", "nova/v1/events/ipo/stats", MoneyApi::ipoStats);
        route("GET", "nova/v1/events/ipo/{ppRefId}", MoneyApi::ipoDetails);
        route("POST", "nova/v1/user/events/ipo", MoneyApi::ipoApplications);
        route("POST", "nova/v1/user/events/ipo/{ppRefId}", c -> applyBid(c, false));
        route("PUT", "nova/v1/user/events/ipo/{ppRefId}", c -> applyBid(c, true));
        route("GET", "nova/v1/user/events/ipo/{ppRefId}/{applicationNumber}", c -> application(c.user(), ipoApplication(c.user(), c.path("applicationNumber"))));
        route("DELETE", "nova/v1/user/events/ipo/{ppRefId}/{applicationNumber}", MoneyApi::cancelBid);
    }

    private static State st() {
        return Backend.state();
    }

    // ---------------------------------------------------------------- balances

    /** Today's balances by type, as the funds screen lists them. */
    static Map<String, Long> balances(User u) {
        TradeApi.match(u);
        settleWithdrawals(u);
        long dayStart = Math.floorDiv(st().now(), Market.DAY_MS) * Market.DAY_MS;
        double opening = 0;
        double moneyIn = 0;
        double delivery = 0;
        double loss = 0;
        for (Map<String, Object> e : u.ledger) {
            double amount = ((Number) e.get("amount")).doubleValue();
            if (((Number) e.get("timestamp")).longValue() < dayStart) {
                opening += amount;
            } else if ("MONEY_IN".equals(e.get("type"))) {
                moneyIn += amount;
            } else if ("DELIVERY_BUY".equals(e.get("type"))) {
                delivery -= amount;
            } else if ("INTRADAY_PNL".equals(e.get("type")) && amount < 0) {
                loss -= amount;
            }
        }
        Map<String, Long> b = new LinkedHashMap<>();
        b.put("OPENING_BALANCE", paise(opening));
        b.put("MONEY_IN", paise(moneyIn));
        b.put("USED_FOR_DELIVERY", paise(delivery));
        b.put("USED_FOR_INTRADAY", paise(TradeApi.intradayMargin(u) + TradeApi.blockedForOrders(u)));
        b.put("REALIZED_LOSS", paise(loss));
        b.put("STOCK_MARGIN", 0L);
        b.put("SPAN_MARGIN", 0L);
        b.put("EXPOSURE_MARGIN", 0L);
        b.put("YET_TO_PAY", 0L);
        b.put("YET_TO_RECEIVE", 0L);
        b.put("AVAILABLE_FUNDS", paise(TradeApi.available(u)));
        return b;
    }

    private static List<Map<String, Object>> amountDetails(User u, JsonElement wanted) {
        List<String> types = new ArrayList<>();
        if (wanted != null && wanted.isJsonArray()) {
            wanted.getAsJsonArray().forEach(e -> types.add(e.getAsString()));
        }
        List<Map<String, Object>> list = new ArrayList<>();
        balances(u).forEach((type, amount) -> {
            if (types.isEmpty() || types.contains(type)) {
                list.add(Map.of("balanceType", type, "amount", amount));
            }
        });
        return list;
    }

    private static Object balance(Call c) {
        User u = c.user();
        return Map.of("requestedOn", st().now(), "balances", amountDetails(u, c.json().get("balanceTypes")));
    }

    // ---------------------------------------------------------------- withdrawals

    static Map<String, Object> bankAccount(JsonObject b) {
        String number = b.get("accountNumber").getAsString();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ifsc", b.get("ifsc").getAsString());
        m.put("bankId", b.get("ifsc").getAsString().substring(0, 4));
        m.put("bankName", b.get("bankName").getAsString());
        m.put("accountId", b.get("id").getAsString());
        m.put("isPrimary", b.has("isPrimary") && b.get("isPrimary").getAsBoolean());
        m.put("maskedAccountNumber", "XXXX" + number.substring(Math.max(0, number.length() - 4)));
        return m;
    }

    private static List<Map<String, Object>> accounts(User u) {
        List<Map<String, Object>> list = new ArrayList<>();
        u.bankAccounts.forEach(b -> list.add(bankAccount(b)));
        return list;
    }

    private static Object withdrawalContext(Call c) {
        User u = c.user();
        long available = Math.max(0, paise(TradeApi.available(u)));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tat", 24 * 3_600_000L);
        m.put("withdrawalAmount", available);
        m.put("totalAvailableAmount", available);
        m.put("accountDetails", accounts(u));
        m.put("amountDetailsMap", Map.of("AVAILABLE", amountDetails(u, c.json().get("balanceTypes"))));
        return m;
    }

    private static Object pendingWithdrawals(Call c) {
        User u = c.user();
        List<Map<String, Object>> pending = new ArrayList<>();
        for (Map<String, Object> w : u.withdrawals) {
            if ("PENDING".equals(w.get("withdrawalState"))) {
                pending.add(w);
            }
        }
        return Map.of("brokingSegment", c.query("brokingSegment", "EQUITY"), "withdrawalRequestDetailsList", pending);
    }

    /** CREATE, MODIFY or CANCEL a withdrawal; pending ones hold back their amount. */
    private static Object withdraw(Call c) {
        User u = c.user();
        JsonObject r = c.json();
        String operation = r.has("withdrawalOperation") ? r.get("withdrawalOperation").getAsString() : "CREATE";
        String reference = r.has("reference") ? r.get("reference").getAsString()
                : r.has("withdrawalRequestId") ? r.get("withdrawalRequestId").getAsString() : null;
        Map<String, Object> existing = null;
        if (!operation.equals("CREATE")) {
            for (Map<String, Object> w : u.withdrawals) {
                if (w.get("withdrawalRequestId").equals(reference) && "PENDING".equals(w.get("withdrawalState"))) {
                    existing = w;
                }
            }
            if (existing == null) {
                throw new ApiError(404, "WITHDRAWAL_NOT_FOUND", "No pending withdrawal " + reference);
            }
        }
        if (operation.equals("CANCEL")) {
            existing.put("withdrawalState", "CANCELLED");
            existing.put("allowedOperations", List.of());
            existing.put("updatedAt", st().now());
            return Map.of("withdrawalOperation", "CANCEL", "withdrawalRequestId", reference);
        }
        long amount = r.has("amount") ? r.get("amount").getAsLong() : 0;
        double held = existing == null ? 0 : ((Number) existing.get("amount")).doubleValue() / 100.0;
        if (amount <= 0) {
            throw new ApiError(400, "INVALID_AMOUNT", "Enter an amount to withdraw");
        }
        if (amount / 100.0 > TradeApi.available(u) + held + 1e-6) {
            throw new ApiError(400, "INSUFFICIENT_FUNDS", "You can withdraw up to " + paise(TradeApi.available(u) + held) / 100.0);
        }
        String accountId = r.has("accountId") ? r.get("accountId").getAsString() : null;
        Map<String, Object> account = accounts(u).stream().filter(a -> a.get("accountId").equals(accountId)).findFirst()
                .orElseThrow(() -> new ApiError(400, "INVALID_ACCOUNT", "Choose one of your bank accounts"));
        Map<String, Object> w = existing != null ? existing : new LinkedHashMap<>();
        w.put("amount", amount);
        w.put("processingTAT", st().now() + 24 * 3_600_000L);
        w.put("amountBlocked", true);
        w.put("accountDetails", account);
        w.put("withdrawalState", "PENDING");
        w.put("allowedOperations", List.of("MODIFY", "CANCEL"));
        w.put("updatedAt", st().now());
        if (existing == null) {
            w.put("withdrawalRequestId", st().nextId("WD"));
            w.put("createdAt", st().now());
            u.withdrawals.add(w);
        }
        return Map.of("withdrawalOperation", operation, "withdrawalRequestId", w.get("withdrawalRequestId"));
    }

    /** Pending withdrawals whose processing time has passed are paid out of the ledger. */
    static void settleWithdrawals(User u) {
        for (Map<String, Object> w : u.withdrawals) {
            if ("PENDING".equals(w.get("withdrawalState")) && ((Number) w.get("processingTAT")).longValue() <= st().now()) {
                w.put("withdrawalState", "COMPLETED");
                w.put("allowedOperations", List.of());
                w.put("updatedAt", st().now());
                u.ledger.add(Market.ledgerEntry(st(), "MONEY_OUT", -((Number) w.get("amount")).doubleValue() / 100.0, "Withdrawal " + w.get("withdrawalRequestId")));
            }
        }
    }

    // ---------------------------------------------------------------- add money

    /** The paying account: one still being opened has no PIN, so no second factor, and pays its opening fee on its first-factor token. */
    private static User payingUser(Call c) {
        User u = c.userAnyFactor();
        return "USER_ONBOARDED".equals(u.onboardingStatus) ? c.user() : u;
    }

    private static Object checkoutOptions(Call c) {
        User u = payingUser(c);
        Map<String, Object> limit = Map.of("minAmount", MIN_ADD_PAISE, "maxAmount", 10_00_000_00L);
        List<Map<String, Object>> upi = new ArrayList<>();
        // UPI apps under the codes of the app's supported-apps list.
        for (String app : List.of("G_PAY", "PAYTM")) {
            upi.add(Map.of("instrumentMode", "INTENT", "upiApp", app, "limit", limit, "preferred", app.equals("G_PAY")));
        }
        upi.add(Map.of("instrumentMode", "NEW_COLLECT", "limit", Map.of("minAmount", MIN_ADD_PAISE, "maxAmount", 1_00_000_00L)));
        List<Map<String, Object>> banks = new ArrayList<>();
        for (Map<String, Object> a : accounts(u)) {
            Map<String, Object> nb = new LinkedHashMap<>(a);
            nb.put("instrumentMode", "NET_BANKING");
            nb.put("limit", limit);
            banks.add(nb);
        }
        Map<String, Object> free = Map.of("chargesType", "FIXED_AMOUNT", "amount", 0);
        List<Map<String, Object>> groups = new ArrayList<>();
        groups.add(Map.of("instrumentCategory", "UPI", "instruments", upi, "charges", free, "limit", limit));
        if (!banks.isEmpty()) {
            groups.add(Map.of("instrumentCategory", "NET_BANKING", "instruments", banks,
                    "charges", Map.of("chargesType", "FIXED_AMOUNT", "amount", 10_00), "limit", limit));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("instrumentGroups", groups);
        m.put("accountDetails", accounts(u));
        return m;
    }

    private static long amountOf(JsonObject r) {
        for (String key : List.of("amount", "funds")) {
            JsonElement e = r.get(key);
            if (e != null && e.isJsonPrimitive()) {
                return e.getAsLong();
            }
            if (e != null && e.isJsonObject() && e.getAsJsonObject().has("amount")) {
                return e.getAsJsonObject().get("amount").getAsLong();
            }
        }
        return 0;
    }

    /** The first value of [key] in the request, at any depth. */
    private static String field(JsonObject r, String key) {
        for (Map.Entry<String, JsonElement> e : r.entrySet()) {
            if (e.getKey().equals(key) && e.getValue().isJsonPrimitive()) {
                return e.getValue().getAsString();
            }
            if (e.getValue().isJsonObject()) {
                String inner = field(e.getValue().getAsJsonObject(), key);
                if (inner != null) {
                    return inner;
                }
            }
        }
        return null;
    }

    /** Starts a payment; it completes when the payer confirms on the payment page. */
    private static Object checkoutInit(Call c) {
        User u = payingUser(c);
        long amount = amountOf(c.json());
        if (amount < MIN_ADD_PAISE) {
            throw new ApiError(400, "AMOUNT_TOO_LOW", "Add at least " + MIN_ADD_PAISE / 100);
        }
        String mode = field(c.json(), "instrumentMode") == null ? "INTENT" : field(c.json(), "instrumentMode");
        String vpa = field(c.json(), "vpaId");
        boolean collect = mode.endsWith("_COLLECT");
        if (collect && (vpa == null || !vpa.matches("[a-zA-Z0-9.\\-_]{2,64}@[a-zA-Z]{2,64}"))) {
            throw new ApiError(400, "INVALID_VPA", "Enter a valid UPI ID");
        }
        // The app names what a payment is for in its payment service: USER_ONBOARDING for the opening fee.
        JsonElement service = c.json().get("paymentService");
        boolean fee = service != null && service.isJsonObject() && "USER_ONBOARDING".equals(field(service.getAsJsonObject(), "name"));
        Map<String, Object> payment = newPayment(st(), amount, mode, fee ? "ACCOUNT_OPENING_CHARGES" : "ADD_FUNDS");
        // A collect request goes to the payer's UPI address; a UPI app payment names the app.
        payment.put("vpa", collect ? vpa : null);
        payment.put("upiApp", field(c.json(), "upiApp"));
        String id = (String) payment.get("transactionId");
        String page = Backend.baseUrl() + "/apis/checkout/pay/" + id;
        u.payments.add(payment);
        Map<String, Object> init = new LinkedHashMap<>();
        init.put("instrumentMode", mode);
        init.put("intentUrl", "upi://pay?pa=funds@veldevia&pn=Veldevia&am=" + amount / 100.0 + "&tr=" + id);
        init.put("redirectUrl", page);
        init.put("url", page);
        init.put("expiryInSeconds", COLLECT_MS / 1000);
        // The app's init responses: the bank page and the URL that ends it (net banking), the collect
        // request's lapse time in ms (collect).
        init.put("redirectionUrl", page);
        init.put("trapUrl", "/checkout/pay/" + id + "/SUCCESS");
        init.put("timestamp", st().now() + COLLECT_MS);
        // The app's PaymentInitResult: the payment's id and the SDK response that completes it.
        Map<String, Object> sdk = new LinkedHashMap<>();
        // A UPI app is opened through the payment gateway's SDK (B2B_PG); the app completes other modes itself.
        sdk.put("paymentSdk", mode.equals("INTENT") ? "B2B_PG" : "CLIENT");
        sdk.put("response", init);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("globalTransactionId", id);
        m.put("paymentInitResponse", Map.of("paymentTransactionId", id, "paymentSdkResponse", sdk));
        return m;
    }

    /** A payment as the checkout starts it: pending until the payer confirms. */
    static Map<String, Object> newPayment(State state, long amount, String mode, String purpose) {
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("transactionId", state.nextId("PAY"));
        payment.put("amount", amount);
        payment.put("state", "PENDING");
        payment.put("instrumentMode", mode);
        payment.put("purpose", purpose);
        payment.put("createdAt", state.now());
        return payment;
    }

    static Map<String, Object> payment(User u, String id) {
        return u.payments.stream().filter(p -> p.get("transactionId").equals(id)).findFirst().orElse(null);
    }

    private static User payer(String paymentId) {
        for (User u : st().usersById.values()) {
            if (payment(u, paymentId) != null) {
                return u;
            }
        }
        throw new ApiError(404, "PAYMENT_NOT_FOUND", "No payment " + paymentId);
    }

    private static Object payPage(Call c) {
        String id = c.path("paymentId");
        Map<String, Object> p = payment(payer(id), id);
        return Reply.html("Pay " + ((Number) p.get("amount")).longValue() / 100.0, "<p>Payment " + id + " is " + p.get("state") + ".</p>"
                + "<p><a id=\"pay\" href=\"" + id + "/SUCCESS\">Pay</a></p><p><a id=\"cancel\" href=\"" + id + "/FAILED\">Cancel</a></p>");
    }

    /** The payer's answer: a successful payment credits the ledger (or settles the purpose it was for). */
    private static Object payOutcome(Call c) {
        String id = c.path("paymentId");
        User u = payer(id);
        Map<String, Object> p = payment(u, id);
        lapseCollects(u);
        if ("PENDING".equals(p.get("state"))) {
            boolean ok = "SUCCESS".equals(c.path("outcome"));
            p.put("state", ok ? "COMPLETED" : "FAILED");
            p.put("updatedAt", st().now());
            if (ok) {
                double rupees = ((Number) p.get("amount")).longValue() / 100.0;
                if ("ADD_FUNDS".equals(p.get("purpose"))) {
                    u.ledger.add(Market.ledgerEntry(st(), "MONEY_IN", rupees, "Added funds " + id));
                } else {
                    u.kyc.put("chargesPaid", id);
                }
                PlatformApi.notify(u, "FUNDS_ADDED", "Payment received", String.format("%.2f received (%s)", rupees, id));
            }
        }
        return Reply.html("Payment " + p.get("state"), "<p id=\"state\">" + p.get("state") + "</p>");
    }

    /** A collect request that its payer has not answered in time fails. */
    private static void lapseCollects(User u) {
        for (Map<String, Object> p : u.payments) {
            if ("PENDING".equals(p.get("state")) && p.get("vpa") != null && ((Number) p.get("createdAt")).longValue() + COLLECT_MS <= st().now()) {
                p.put("state", "FAILED");
                p.put("updatedAt", st().now());
            }
        }
    }

    private static Object verifyVpa(Call c) {
        User u = payingUser(c);
        String vpa = c.str("vpaId") != null ? c.str("vpaId") : c.str("vpa");
        boolean valid = vpa != null && vpa.matches("[a-zA-Z0-9.\\-_]{2,64}@[a-zA-Z]{2,64}");
        if (!valid) {
            throw new ApiError(400, "INVALID_VPA", "Enter a valid UPI ID");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", u.name == null ? "Account holder" : u.name);
        m.put("vpaId", vpa.toLowerCase());
        m.put("verifiedVpa", true);
        return m;
    }

    /**
     * The money transaction feed: payments in, withdrawals and the opening fee as units with their
     * current state, newest first (sortOrder ASC for oldest first), paged by nextPage.
     */
    /**
     * The money transaction history as the app's transaction store reads it: {success, response {size,
     * nextPage, changes: [{unitId, view: [{entityId, state, type, errorCode, createdAt, updatedAt, data,
     * tags}]}]}}, oldest first for sortOrder ASC (updatedAt >= fromTimestamp), newest first for DESC
     * (updatedAt <= fromTimestamp when one is given); nextPage is the next offset, null on the last page.
     */
    private static Object transactions(Call c) {
        User u = payingUser(c);
        settleWithdrawals(u);
        lapseCollects(u);
        List<Map<String, Object>> units = new ArrayList<>();
        for (Map<String, Object> p : u.payments) {
            boolean fee = "ACCOUNT_OPENING_CHARGES".equals(p.get("purpose"));
            Map<String, Object> data = new LinkedHashMap<>(p);
            data.put("globalTransactionId", p.get("transactionId"));
            data.put("paymentTransactionId", p.get("transactionId"));
            data.put("fulfilmentState", p.get("state"));
            data.put("brokingSegment", "EQUITY");
            // The app's transaction states: a failed payment is ERRORED.
            String state = "FAILED".equals(p.get("state")) ? "ERRORED" : (String) p.get("state");
            Map<String, Object> unit = unit((String) p.get("transactionId"), fee ? "ONBOARDING_PLAN_TRANSACTION" : "SPONSOR_CREDIT_TRANSACTION",
                    state, (Long) p.get("createdAt"), p.getOrDefault("updatedAt", p.get("createdAt")), data);
            ((List<Map<String, Object>>) unit.get("view")).add(sentPayment(u, p, state));
            units.add(unit);
        }
        for (Map<String, Object> w : u.withdrawals) {
            Map<String, Object> data = new LinkedHashMap<>(w);
            data.put("transactionId", w.get("withdrawalRequestId"));
            data.put("globalTransactionId", w.get("withdrawalRequestId"));
            data.put("requestedAmount", w.get("amount"));
            data.put("actualAmount", w.get("amount"));
            data.put("brokingSegment", "EQUITY");
            // The app reads a withdrawal's progress from its timeline; a cancelled one is an errored unit.
            String state = (String) w.get("withdrawalState");
            data.put("timelines", List.of(step(w.get("createdAt"), "SUBMITTED", "COMPLETED"), state.equals("CANCELLED")
                    ? step(w.get("updatedAt"), "CANCELLED", "ERRORED")
                    : step(w.get("processingTAT"), "PROCESSED", state.equals("COMPLETED") ? "COMPLETED" : "PENDING")));
            units.add(unit((String) w.get("withdrawalRequestId"), "SPONSOR_DEBIT_TRANSACTION", state.equals("CANCELLED") ? "ERRORED" : state,
                    (Long) w.get("createdAt"), w.getOrDefault("updatedAt", w.get("createdAt")), data));
        }
        long from = Long.parseLong(c.query("fromTimestamp", "0"));
        boolean ascending = "ASC".equalsIgnoreCase(c.query("sortOrder", "DESC"));
        units.removeIf(x -> ascending ? updatedAt(x) < from : from > 0 && updatedAt(x) > from);
        units.sort((a, b) -> Long.compare(updatedAt(a), updatedAt(b)) * (ascending ? 1 : -1));
        int size = Integer.parseInt(c.query("size", "20"));
        int start = c.query("nextPage", "0").matches("\\d{1,9}") ? Integer.parseInt(c.query("nextPage", "0")) : 0;
        List<Map<String, Object>> page = units.subList(Math.min(start, units.size()), Math.min(units.size(), start + size));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("size", page.size());
        response.put("nextPage", start + size < units.size() ? String.valueOf(start + size) : null);
        response.put("changes", page);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", true);
        m.put("response", response);
        return Reply.raw(m);
    }

    /** The UPI or bank payment behind a payment unit (SENT_PAYMENT): who paid, from what, and its state. */
    private static Map<String, Object> sentPayment(User u, Map<String, Object> p, String state) {
        String id = (String) p.get("transactionId");
        String mode = (String) p.get("instrumentMode");
        Map<String, Object> from = new LinkedHashMap<>();
        if (p.get("vpa") != null) {
            from.put("instrumentMode", "COLLECT");
            from.put("vpaId", p.get("vpa"));
        } else {
            from.put("instrumentMode", mode);
            from.put("upiApp", p.get("upiApp"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("paymentId", "UPI" + id);
        data.put("globalPaymentId", id);
        data.put("paymentState", state);
        data.put("paidFrom", from);
        data.put("utr", "COMPLETED".equals(state) ? "UTR" + id.replaceAll("\\D", "") : null);
        data.put("from", p.get("vpa") != null ? Map.of("type", "VPA", "vpa", p.get("vpa")) : Map.of("type", "USER", "userId", u.userId));
        data.put("amount", p.get("amount"));
        data.put("to", Map.of("type", "MERCHANT", "merchantId", "VELDEVIA"));
        return entity("UPI" + id, "SENT_PAYMENT", state, (Long) p.get("createdAt"), p.getOrDefault("updatedAt", p.get("createdAt")), data);
    }

    private static Map<String, Object> step(Object time, String type, String state) {
        return Map.of("time", time, "timelineType", type, "timelineState", state);
    }

    private static long updatedAt(Map<String, Object> unit) {
        return ((Number) ((Map<?, ?>) ((List<?>) unit.get("view")).get(0)).get("updatedAt")).longValue();
    }

    private static Map<String, Object> unit(String id, String type, String state, long createdAt, Object updatedAt, Map<String, Object> data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("unitId", id);
        m.put("view", new ArrayList<>(List.of(entity(id, type, state, createdAt, updatedAt, data))));
        return m;
    }

    private static Map<String, Object> entity(String id, String type, String state, long createdAt, Object updatedAt, Map<String, Object> data) {
        Map<String, Object> entity = new LinkedHashMap<>();
        entity.put("entityId", id);
        entity.put("state", state);
        entity.put("type", type);
        entity.put("errorCode", null);
        entity.put("createdAt", createdAt);
        entity.put("updatedAt", updatedAt);
        entity.put("data", data);
        entity.put("tags", Map.of());
        return entity;
    }

    // ---------------------------------------------------------------- IPO

    private static long at(JsonObject ipo, String dayKey, int hour) {
        long seedDay = Math.floorDiv(st().market.seedTime, Market.DAY_MS);
        return (seedDay + ipo.get(dayKey).getAsLong()) * Market.DAY_MS + hour * 3_600_000L;
    }

    static String ipoStatus(JsonObject ipo) {
        long now = st().now();
        if (now < at(ipo, "openDay", 4)) {
            return "UPCOMING";
        }
        if (now < at(ipo, "closeDay", 11)) {
            return "ACTIVE";
        }
        return now < at(ipo, "listingDay", 4) ? "CLOSED" : "LISTED";
    }

    static JsonObject ipo(String id) {
        for (JsonObject ipo : st().market.ipos) {
            if (ipo.get("id").getAsString().equals(id)) {
                return ipo;
            }
        }
        throw new ApiError(404, "IPO_NOT_FOUND", "No IPO " + id);
    }

    private static long price(JsonObject ipo, String key) {
        return ipo.get(key).getAsLong() * 100;
    }

    /** The app's event status: YET_TO_BEGIN before the window, OPEN in it, CLOSED until listing, then ENDED. */
    static String eventStatus(JsonObject ipo) {
        switch (ipoStatus(ipo)) {
            case "UPCOMING":
                return "YET_TO_BEGIN";
            case "ACTIVE":
                return "OPEN";
            case "CLOSED":
                return "CLOSED";
            default:
                return "ENDED";
        }
    }

    private static Map<String, Object> investmentDetails(JsonObject ipo) {
        long lot = ipo.get("lotSize").getAsLong();
        return Map.of("issueSize", ipo.get("issueSize").getAsLong(), "lotSize", lot,
                "maxPrice", price(ipo, "priceHigh"), "minPrice", price(ipo, "priceLow"), "minInvestment", price(ipo, "priceHigh") * lot);
    }

    /** An active (or just closed) issue on the IPO home page, with the signed-in user's applications to it. */
    private static Map<String, Object> activeIpo(JsonObject ipo, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", ipo.get("name").getAsString());
        m.put("ppRefId", ipo.get("id").getAsString());
        m.put("instrumentId", ipo.get("symbol").getAsString());
        m.put("eventStatus", eventStatus(ipo));
        m.put("eventType", "SME".equals(ipo.get("category").getAsString()) ? "SME" : "MAIN_BOARD");
        m.put("investmentDetails", investmentDetails(ipo));
        m.put("eventTimeline", timeline(ipo));
        m.put("subscription", subscription(ipo));
        List<Map<String, Object>> own = new ArrayList<>();
        if (u != null) {
            u.ipoBids.values().stream().filter(a -> a.get("ppRefId").equals(ipo.get("id").getAsString()))
                    .forEach(a -> own.add(application(u, a)));
        }
        m.put("application", Map.of("count", own.size(), "status", own.isEmpty() ? "" : own.get(own.size() - 1).get("status")));
        return m;
    }

    /** A listed issue: issue and listing prices in paise, subscription as times subscribed, its listed shares. */
    private static Map<String, Object> listedIpo(JsonObject ipo) {
        long issue = price(ipo, "priceHigh");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("issuePrice", issue);
        m.put("name", ipo.get("name").getAsString());
        m.put("listedPrice", issue + issue * Math.floorMod(ipo.get("id").getAsString().hashCode(), 30) / 100);
        m.put("listingDate", at(ipo, "listingDay", 4));
        m.put("ppRefId", ipo.get("id").getAsString());
        // The listed shares on each exchange; the listed row shows their last price and streams it by boltId.
        List<Map<String, Object>> references = new ArrayList<>();
        for (Market.Instrument i : st().market.instruments.values()) {
            if (i.symbol.equals(ipo.get("symbol").getAsString())) {
                references.add(Map.of("boltId", MarketApi.boltId(i), "exchange", i.exchange, "instrumentId", i.id,
                        "ltp", paise(st().market.price(i, st().now())), "symbol", i.symbol));
            }
        }
        m.put("references", references);
        m.put("subscription", ((Map<?, ?>) subscription(ipo).get("stats")).get("total"));
        return m;
    }

    /** Subscription grows through the bidding window; the user's own bids count too. */
    private static Map<String, Object> subscription(JsonObject ipo) {
        long open = at(ipo, "openDay", 4);
        long close = at(ipo, "closeDay", 11);
        double progress = Math.max(0, Math.min(1, (double) (st().now() - open) / (close - open)));
        double base = 1 + Math.abs(ipo.get("id").getAsString().hashCode() % 40);
        long own = 0;
        for (User u : st().usersById.values()) {
            for (Map<String, Object> app : u.ipoBids.values()) {
                if (app.get("ppRefId").equals(ipo.get("id").getAsString()) && !"CANCELLED".equals(app.get("status"))) {
                    own += ((Number) app.get("blockedAmount")).longValue();
                }
            }
        }
        double retail = Market.round2(base * progress * progress * 1.4 + own / (double) ipo.get("issueSize").getAsLong());
        double institutional = Market.round2(base * progress * progress * 2.1);
        double hni = Market.round2(base * progress * progress * 3.3);
        List<Map<String, Object>> details = List.of(
                Map.of("category", "IND", "title", "Retail", "value", retail, "subcategories", List.of()),
                Map.of("category", "QIB", "title", "Institutional", "value", institutional, "subcategories", List.of()),
                Map.of("category", "NII", "title", "High net worth", "value", hni, "subcategories", List.of()));
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("updatedAt", st().now());
        double total = Market.round2((retail * 0.35 + institutional * 0.5 + hni * 0.15));
        stats.put("total", total);
        stats.put("details", details);
        String status = total >= 50 ? "BLOCK_BUSTER" : total >= 1 ? "OVER_SUBSCRIPTION" : total > 0 ? "UNDER_SUBSCRIPTION" : "NEUTRAL";
        return Map.of("status", status, "stats", stats);
    }

    private static Object ipoHome(Call c) {
        return ipoHomeData(st().session(c.header("Authorization")) == null ? null : c.user());
    }

    static Map<String, Object> ipoHomeData() {
        return ipoHomeData(null);
    }

    /** IPOs grouped by where they are: ACTIVE (open, or closed and not yet listed), UPCOMING, LISTED. */
    static Map<String, Object> ipoHomeData(User u) {
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (String g : List.of("ACTIVE", "UPCOMING", "LISTED")) {
            groups.put(g, new ArrayList<>());
        }
        for (JsonObject ipo : st().market.ipos) {
            switch (ipoStatus(ipo)) {
                case "UPCOMING":
                    groups.get("UPCOMING").add(Map.of("logo", "", "name", ipo.get("name").getAsString()));
                    break;
                case "LISTED":
                    groups.get("LISTED").add(listedIpo(ipo));
                    break;
                default:
                    groups.get("ACTIVE").add(activeIpo(ipo, u));
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        groups.forEach((k, v) -> {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("instruments", v);
            group.put("next", null);
            group.put("numberOfRecords", v.size());
            m.put(k, group);
        });
        return m;
    }

    /** A bare list, which the subscription poller reads as it comes. */
    private static Object ipoStats(Call c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : c.query("ids", "").split(",")) {
            if (!id.isBlank()) {
                Map<String, Object> s = new LinkedHashMap<>();
                s.put("ppRefId", id.trim());
                s.put("subscription", subscription(ipo(id.trim())));
                out.add(s);
            }
        }
        return Reply.raw(out);
    }

    /** Retail (up to 2,00,000 rupees, cut-off allowed) and HNI (from 2,00,000 rupees, priced bids only). */
    private static List<Map<String, Object>> categories(JsonObject ipo) {
        Map<String, Object> range = Map.of("min", price(ipo, "priceLow"), "max", price(ipo, "priceHigh"));
        long lot = ipo.get("lotSize").getAsLong();
        Map<String, Object> retail = new LinkedHashMap<>();
        retail.put("bidCount", 3);
        retail.put("category", "INDIVIDUAL");
        retail.put("subCategory", "IND");
        retail.put("code", "PXRIND");
        retail.put("discount", 0);
        retail.put("limit", MAX_IPO_PAISE);
        retail.put("title", "Individual");
        retail.put("priceRange", range);
        retail.put("investmentRange", Map.of("min", price(ipo, "priceHigh") * lot, "max", MAX_IPO_PAISE));
        retail.put("cutoffEnabled", true);
        retail.put("downSizeEnabled", true);
        Map<String, Object> hni = new LinkedHashMap<>(retail);
        hni.put("bidCount", 1);
        hni.put("category", "HNI");
        hni.put("subCategory", "SHNI");
        hni.put("code", "PXSHNI");
        hni.put("limit", MAX_HNI_PAISE);
        hni.put("title", "High net worth");
        hni.put("investmentRange", Map.of("min", MAX_IPO_PAISE + 1, "max", MAX_HNI_PAISE));
        hni.put("cutoffEnabled", false);
        hni.put("downSizeEnabled", false);
        return List.of(retail, hni);
    }

    private static Map<String, Object> category(JsonObject ipo, String code) {
        for (Map<String, Object> c : categories(ipo)) {
            if (c.get("code").equals(code) || c.get("category").equals(code) || c.get("subCategory").equals(code)) {
                return c;
            }
        }
        return categories(ipo).get(0);
    }

    private static Object ipoDetails(Call c) {
        JsonObject ipo = ipo(c.path("ppRefId"));
        User u = st().session(c.header("Authorization")) == null ? null : c.user();
        String name = ipo.get("name").getAsString();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("eventStatus", eventStatus(ipo));
        m.put("eventType", "SME".equals(ipo.get("category").getAsString()) ? "SME" : "MAIN_BOARD");
        List<Map<String, Object>> applications = new ArrayList<>();
        if (u != null) {
            u.ipoBids.values().stream().filter(a -> a.get("ppRefId").equals(ipo.get("id").getAsString()))
                    .forEach(a -> applications.add(application(u, a)));
        }
        m.put("applications", applications);
        m.put("categories", categories(ipo));
        m.put("companyDetails", Map.of("about", name + " is coming to market with a " + ipo.get("category").getAsString().toLowerCase() + " issue.",
                "financials", List.of(), "name", name, "parentName", name, "sector", "Diversified", "promoters", List.of(), "rhpDoc", ""));
        m.put("instrumentId", null);
        m.put("investmentDetails", investmentDetails(ipo));
        m.put("news", List.of());
        m.put("ppRefId", ipo.get("id").getAsString());
        m.put("sme", "SME".equals(ipo.get("category").getAsString()));
        m.put("subscription", subscription(ipo));
        m.put("eventTimeline", timeline(ipo));
        m.put("objectives", List.of(Map.of("title", "Growth capital", "description", "Fund expansion of " + name)));
        m.put("swotAnalysis", Map.of("risks", List.of(), "strengths", List.of()));
        m.put("highlights", List.of());
        return m;
    }

    private static List<Map<String, Object>> timeline(JsonObject ipo) {
        long close = at(ipo, "closeDay", 11);
        return List.of(
                Map.of("event", "OPEN", "timestamp", at(ipo, "openDay", 4)),
                Map.of("event", "CLOSE", "timestamp", close),
                Map.of("event", "ALLOTMENT", "timestamp", close + Market.DAY_MS),
                Map.of("event", "REFUND", "timestamp", close + 2 * Market.DAY_MS),
                Map.of("event", "DEMAT_CREDIT", "timestamp", close + 2 * Market.DAY_MS),
                Map.of("event", "LISTING", "timestamp", at(ipo, "listingDay", 4)));
    }

    static Map<String, Object> ipoApplication(User u, String applicationNumber) {
        Map<String, Object> a = u.ipoBids.get(applicationNumber);
        if (a == null) {
            throw new ApiError(404, "APPLICATION_NOT_FOUND", "No application " + applicationNumber);
        }
        return a;
    }

    /** The UPI mandate of an application: PENDING when placed, REQUESTED after 5 s, BLOCKED after 15 s. */
    private static String mandate(Map<String, Object> stored) {
        long age = st().now() - ((Number) stored.get("updatedAt")).longValue();
        return age < 5_000 ? "PENDING" : age < 15_000 ? "REQUESTED" : "BLOCKED";
    }

    /** The stored application as the app reads it: mandate state, allotment once the IPO has closed, timeline. */
    private static Map<String, Object> application(User u, Map<String, Object> stored) {
        JsonObject ipo = ipo((String) stored.get("ppRefId"));
        Map<String, Object> a = new LinkedHashMap<>(stored);
        String window = ipoStatus(ipo);
        boolean cancelled = "CANCELLED".equals(stored.get("status"));
        String payment = cancelled ? "BLOCKED" : mandate(stored);
        boolean done = (window.equals("CLOSED") || window.equals("LISTED")) && !cancelled;
        boolean allotted = done && Math.floorMod(((String) stored.get("applicationNumber")).hashCode(), 3) == 0;
        long allottedPrice = price(ipo, "priceHigh");
        a.put("allotment", Map.of("quantity", allotted ? ipo.get("lotSize").getAsInt() : 0, "price", allotted ? allottedPrice : 0));
        if (done) {
            a.put("status", allotted ? "ALLOTTED" : "NOT_ALLOTTED");
        }
        a.put("paymentStatus", payment);
        a.put("name", ipo.get("name").getAsString());
        a.put("lotSize", ipo.get("lotSize").getAsInt());
        a.put("bidOpenTime", at(ipo, "openDay", 4));
        a.put("bidCloseTime", at(ipo, "closeDay", 11));
        a.put("category", category(ipo, (String) stored.get("categoryCode")));
        a.put("eventTimeline", timeline(ipo));
        long created = ((Number) stored.get("createdAt")).longValue();
        long updated = ((Number) stored.get("updatedAt")).longValue();
        List<Map<String, Object>> steps = new ArrayList<>();
        steps.add(Map.of("stage", "APPLIED", "status", cancelled ? "FAILED" : "SUCCESS", "timestamp", created));
        steps.add(Map.of("stage", "PAYMENT", "status", payment.equals("PENDING") ? "PENDING" : payment.equals("REQUESTED") ? "PROCESSING" : "SUCCESS", "timestamp", updated));
        if (!cancelled) {
            steps.add(Map.of("stage", "ACCEPTANCE", "status", payment.equals("BLOCKED") ? "SUCCESS" : "PENDING", "timestamp", updated));
            steps.add(Map.of("stage", "ALLOTMENT", "status", done ? (allotted ? "SUCCESS" : "FAILED") : "PENDING", "timestamp", at(ipo, "closeDay", 11) + Market.DAY_MS));
            if (done && !allotted) {
                steps.add(Map.of("stage", "REFUND", "status", "SUCCESS", "timestamp", at(ipo, "closeDay", 11) + 2 * Market.DAY_MS));
            }
            steps.add(Map.of("stage", "LISTING", "status", window.equals("LISTED") ? "SUCCESS" : "PENDING", "timestamp", at(ipo, "listingDay", 4)));
        }
        a.put("timeline", steps);
        a.remove("categoryCode");
        return a;
    }

    /** Apply (or, with the application number, modify) while the window is open; the app's error codes. */
    private static Object applyBid(Call c, boolean modify) {
        User u = c.user();
        JsonObject ipo = ipo(c.path("ppRefId"));
        if (!ipoStatus(ipo).equals("ACTIVE")) {
            throw new ApiError(400, "IPO_NOT_OPEN", "Bidding is not open");
        }
        if (!"USER_ONBOARDED".equals(u.onboardingStatus)) {
            throw new ApiError(400, "USER_NOT_ONBOARDED", "Complete your account opening first");
        }
        JsonObject r = c.json();
        Map<String, Object> a = null;
        if (modify) {
            a = ipoApplication(u, r.get("applicationNumber").getAsString());
            if (!"APPLIED".equals(a.get("status"))) {
                throw new ApiError(400, "NOT_MODIFIABLE", "This application can't be changed");
            }
        } else if (u.ipoBids.values().stream().anyMatch(x -> x.get("ppRefId").equals(ipo.get("id").getAsString()) && "APPLIED".equals(x.get("status")))) {
            throw new ApiError(400, "DUPLICATE_APPLICATION", "You have already applied; modify that application");
        }
        String upi = r.has("upiId") && !r.get("upiId").isJsonNull() ? r.get("upiId").getAsString() : null;
        if (modify && upi == null) {
            upi = (String) a.get("upiId");
        } else if (modify && !upi.equalsIgnoreCase((String) a.get("upiId"))) {
            throw new ApiError(400, "UPI_CHANGE_NOT_ALLOWED", "The UPI ID of an application can't be changed");
        }
        if (upi == null || !upi.matches("[a-zA-Z0-9.\\-_]{2,64}@[a-zA-Z]{2,64}")) {
            throw new ApiError(400, "INVALID_UPI", "Enter the UPI ID for the mandate");
        }
        String code = r.has("category") && !r.get("category").isJsonNull() ? r.get("category").getAsString() : "PXRIND";
        Map<String, Object> category = category(ipo, code);
        JsonElement bids = r.get("bids");
        if (bids == null || !bids.isJsonArray() || bids.getAsJsonArray().isEmpty()) {
            throw new ApiError(400, "NO_BIDS_IN_REQUEST", "Place at least one bid");
        }
        if (bids.getAsJsonArray().size() > ((Number) category.get("bidCount")).intValue()) {
            throw new ApiError(400, "INVALID_AMOUNT", "Too many bids for this category");
        }
        long low = price(ipo, "priceLow");
        long high = price(ipo, "priceHigh");
        long lotSize = ipo.get("lotSize").getAsLong();
        long blocked = 0;
        List<Map<String, Object>> stored = new ArrayList<>();
        for (JsonElement e : bids.getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject();
            boolean cutoff = b.has("cutoff") && b.get("cutoff").getAsBoolean();
            if (cutoff && !(Boolean) category.get("cutoffEnabled")) {
                throw new ApiError(400, "CUTOFF_BID_NOT_ALLOWED", "Cut-off bids are not allowed in this category");
            }
            long p = cutoff || !b.has("price") || b.get("price").isJsonNull() ? high : b.get("price").getAsLong();
            int lots = b.get("lots").getAsInt();
            if (lots < 1 || p < low || p > high) {
                throw new ApiError(400, "INVALID_AMOUNT", "Bid between " + low / 100 + " and " + high / 100 + " with at least one lot");
            }
            blocked = Math.max(blocked, p * lots * lotSize);
            stored.add(Map.of("id", st().nextId("B"), "lots", lots, "price", p, "cutoff", cutoff));
        }
        Map<?, ?> range = (Map<?, ?>) category.get("investmentRange");
        if (blocked < ((Number) range.get("min")).longValue() || blocked > ((Number) range.get("max")).longValue()) {
            throw new ApiError(400, "INVALID_AMOUNT", "Bids in this category are between " + ((Number) range.get("min")).longValue() / 100
                    + " and " + ((Number) range.get("max")).longValue() / 100);
        }
        if (modify && blocked < ((Number) a.get("blockedAmount")).longValue() && !(Boolean) category.get("downSizeEnabled")) {
            throw new ApiError(400, "DOWNSIZE_NOT_ALLOWED", "Bids in this category can't be lowered");
        }
        if (!modify) {
            a = new LinkedHashMap<>();
            a.put("applicationNumber", st().nextId("APP"));
            a.put("ppRefId", ipo.get("id").getAsString());
            a.put("createdAt", st().now());
            a.put("status", "APPLIED");
            u.ipoBids.put((String) a.get("applicationNumber"), a);
        }
        a.put("categoryCode", category.get("code"));
        a.put("bids", stored);
        a.put("blockedAmount", blocked);
        a.put("upiId", upi);
        a.put("mandateExpiry", at(ipo, "closeDay", 11) + 3 * Market.DAY_MS);
        a.put("updatedAt", st().now());
        PlatformApi.notify(u, "IPO_APPLIED", "IPO application " + (modify ? "modified" : "submitted"), ipo.get("name").getAsString() + ": " + a.get("applicationNumber"));
        return application(u, a);
    }

    private static Object cancelBid(Call c) {
        User u = c.user();
        Map<String, Object> a = ipoApplication(u, c.path("applicationNumber"));
        if (!ipoStatus(ipo((String) a.get("ppRefId"))).equals("ACTIVE") || !"APPLIED".equals(a.get("status"))) {
            throw new ApiError(400, "NOT_CANCELLABLE", "This application can't be cancelled");
        }
        a.put("status", "CANCELLED");
        a.put("updatedAt", st().now());
        return application(u, a);
    }

    private static Object ipoApplications(Call c) {
        User u = c.user();
        List<Map<String, Object>> all = new ArrayList<>();
        u.ipoBids.values().forEach(a -> all.add(0, application(u, a)));
        int limit = c.json().has("limit") ? c.json().get("limit").getAsInt() : 20;
        String fromText = c.str("from");
        int from = fromText != null && fromText.matches("\\d{1,9}") ? Integer.parseInt(fromText) : 0;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("applications", all.subList(Math.min(from, all.size()), Math.min(all.size(), from + limit)));
        m.put("next", from + limit < all.size() ? String.valueOf(from + limit) : null);
        return m;
    }

    /** Whether the user may bid: ACTIVE, or BLOCKED for an account whose PAN is on the debarred list. */
    private static Object ipoUserStatus(Call c) {
        User u = c.user();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("status", u.pan != null && st().market.debarredPans.contains(u.pan.toUpperCase()) ? "BLOCKED" : "ACTIVE");
        data.put("name", u.name);
        data.put("pan", u.pan);
        data.put("dateOfBirth", u.dateOfBirth == null ? null : LocalDate.parse(u.dateOfBirth).toString());
        return data;
    }
}
