package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Everything the backend stand-in knows, in memory: users and their books, sessions, hurdle
 * instances with their OTPs, and the market. Requests run one at a time under this object's lock.
 */
public final class State {

    static final long FIRST_FACTOR_TTL_MS = 15 * 60_000L;
    static final long SECOND_FACTOR_TTL_MS = 60 * 60_000L;
    static final int MAX_OTP_ATTEMPTS = 3;

    final Market market;
    final Map<String, User> usersById = new LinkedHashMap<>();
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Session> sessionsByRefresh = new HashMap<>();
    final Map<String, Instance> instances = new HashMap<>();
    /** Phones (or emails) locked out after too many wrong answers, until a time. */
    final Map<String, Long> blockedUntil = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    /** The last OTP sent to each phone number or email address, as an SMS or mail would carry it. */
    final Map<String, String> outbox = new HashMap<>();
    /** Accepted analytics, metrics and config events, by sink. */
    final Map<String, List<Object>> sinks = new LinkedHashMap<>();
    final Map<String, String> shortUrls = new LinkedHashMap<>();
    /** Feature flags answered by the config service, key to JSON value. */
    final Map<String, String> flags = new LinkedHashMap<>();
    /** One-time tokens (PIN claims, PIN set-up, KYC sessions) to the user they were issued to. */
    final Map<String, String> oneTime = new HashMap<>();
    /** Generated report files by id. */
    final Map<String, String> documents = new HashMap<>();
    /** CDSL authorisation requests: id to {userId, instrument ids...}. */
    final Map<String, List<String>> authorisations = new HashMap<>();
    /** Live-socket tokens: token to {userId, expiry}. */
    final Map<String, String[]> socketTokens = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);
    long clockOffsetMs;

    State(Market market) {
        this.market = market;
        market.seedUsers(this);
    }

    long now() {
        return System.currentTimeMillis() + clockOffsetMs;
    }

    String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    // ---------------------------------------------------------------- users and sessions

    /** One account with its books. */
    static final class User {
        final String userId;
        final String phone;
        String name;
        String email;
        boolean emailVerified;
        String pin;
        boolean biometricEnabled;
        /** The credential that biometric sign-in sends back, kept sealed on the device that enabled it. */
        String biometricToken;
        String onboardingStatus = "USER_NOT_ONBOARDED";
        String pan;
        String dateOfBirth;
        boolean isNewUser = true;
        final List<JsonObject> bankAccounts = new ArrayList<>();
        final List<JsonObject> nominees = new ArrayList<>();
        final Map<String, Object> kyc = new LinkedHashMap<>();
        /** Ledger cash; blocked and used margin are computed from orders and positions. */
        double cash;
        final List<Map<String, Object>> ledger = new ArrayList<>();
        final List<Map<String, Object>> withdrawals = new ArrayList<>();
        final List<Map<String, Object>> payments = new ArrayList<>();
        final List<Watchlist> watchlists = new ArrayList<>();
        final Map<String, Order> orders = new LinkedHashMap<>();
        final List<Map<String, Object>> trades = new ArrayList<>();
        final Map<String, Position> positions = new LinkedHashMap<>();
        final Map<String, Holding> holdings = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> ipoBids = new LinkedHashMap<>();
        final List<Map<String, Object>> notifications = new ArrayList<>();
        final List<Map<String, Object>> devices = new ArrayList<>();
        /** Preferences the user wrote to the config service: key to its value node. */
        final Map<String, JsonElement> preferences = new LinkedHashMap<>();
        /** The instruments the user's searches found first, latest first. */
        final List<String> recentSearches = new ArrayList<>();

        User(String userId, String phone) {
            this.userId = userId;
            this.phone = phone;
        }
    }

    static final class Session {
        final String userId;
        final String token;
        final String refreshToken;
        final int factor;
        final long expiresAt;

        Session(String userId, String token, String refreshToken, int factor, long expiresAt) {
            this.userId = userId;
            this.token = token;
            this.refreshToken = refreshToken;
            this.factor = factor;
            this.expiresAt = expiresAt;
        }
    }

    User userByPhone(String phone) {
        for (User u : usersById.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    User createUser(String phone) {
        User u = new User(nextId("U"), phone);
        market.newUserDefaults(u);
        usersById.put(u.userId, u);
        return u;
    }

    /** Issues a token pair; a second-factor session keeps the given refresh token when there is one. */
    Session issue(User user, int factor, String refreshToken) {
        long ttl = factor == 2 ? SECOND_FACTOR_TTL_MS : FIRST_FACTOR_TTL_MS;
        String refresh = refreshToken != null ? refreshToken : "r-" + Crypto.randomToken(16);
        Session s = new Session(user.userId, "t-" + Crypto.randomToken(16), refresh, factor, now() + ttl);
        sessions.put(s.token, s);
        sessionsByRefresh.put(refresh, s);
        return s;
    }

    /** For tests and tries: a signed-in (second-factor) session for the phone's account. */
    public synchronized String signIn(String phone) {
        User u = userByPhone(phone);
        return issue(u != null ? u : createUser(phone), 2, null).token;
    }

    /** The OTP last sent to a phone number or email address, as the SMS would carry it. */
    public synchronized String lastOtp(String identifier) {
        return outbox.get(identifier);
    }

    /** What a sink (an analytics or metrics path) accepted, in order, as the JSON bodies posted. */
    public synchronized List<Object> accepted(String sink) {
        return new ArrayList<>(sinks.getOrDefault(sink, List.of()));
    }

    Session session(String authorization) {
        if (authorization == null) {
            return null;
        }
        String token = authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        return sessions.get(token);
    }

    User authenticate(String authorization, boolean needSecondFactor) {
        Session s = session(authorization);
        if (s == null) {
            throw new Backend.ApiError(401, "TOKEN_INVALID", "Sign in again");
        }
        if (s.expiresAt < now()) {
            throw new Backend.ApiError(401, "TOKEN_EXPIRED", "Session expired");
        }
        if (needSecondFactor && s.factor < 2) {
            throw new Backend.ApiError(403, "SECOND_FACTOR_REQUIRED", "Verify your PIN to continue");
        }
        return usersById.get(s.userId);
    }

    void revoke(Session s) {
        sessions.remove(s.token);
        sessionsByRefresh.remove(s.refreshToken);
    }

    // ---------------------------------------------------------------- hurdles

    /** A hurdle instance: the challenges a login or sensitive action must pass. */
    static final class Instance {
        final String instanceId;
        final String handshakeKey;
        final String purpose;
        final String identifier;
        final String userId;
        final List<Hurdle> hurdles = new ArrayList<>();
        String state = "PENDING";
        String errorCode;
        boolean consumed;
        /** One passed hurdle completes it: its hurdles are offered as a choice (a NAVIGATE record). */
        boolean choice;

        Instance(String instanceId, String handshakeKey, String purpose, String identifier, String userId) {
            this.instanceId = instanceId;
            this.handshakeKey = handshakeKey;
            this.purpose = purpose;
            this.identifier = identifier;
            this.userId = userId;
        }
    }

    static final class Hurdle {
        final String type;
        final String key;
        boolean passed;
        int failures;
        String lastError;

        Hurdle(String type, String key) {
            this.type = type;
            this.key = key;
        }
    }

    static final class Otp {
        final String token;
        final String code;
        final String identifier;
        final String instanceId;
        final long expiresAt;
        int attempts;

        Otp(String token, String code, String identifier, String instanceId, long expiresAt) {
            this.token = token;
            this.code = code;
            this.identifier = identifier;
            this.instanceId = instanceId;
            this.expiresAt = expiresAt;
        }
    }

    Instance newInstance(String purpose, String identifier, String userId, String... hurdleTypes) {
        Instance in = new Instance(nextId("I"), Crypto.randomToken(12), purpose, identifier, userId);
        for (String type : hurdleTypes) {
            in.hurdles.add(new Hurdle(type, type + "-" + in.instanceId));
        }
        instances.put(in.instanceId, in);
        return in;
    }

    /** Whether the instance named by a request's handshake headers has been passed. */
    Instance completed(String instanceId, String handshakeKey, String purpose) {
        Instance in = instanceId == null ? null : instances.get(instanceId);
        if (in == null || !in.handshakeKey.equals(handshakeKey) || !in.purpose.equals(purpose)
                || !"COMPLETED".equals(in.state) || in.consumed) {
            return null;
        }
        return in;
    }

    // ---------------------------------------------------------------- books

    static final class Watchlist {
        final String id;
        String name;
        final List<String> instruments = new ArrayList<>();

        Watchlist(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static final class Order {
        final String orderId;
        final String instrumentId;
        final String transactionType;
        String productType;
        String priceType;
        long quantity;
        double limitPrice;
        double triggerPrice;
        String validity;
        boolean amo;
        String status = "OPEN";
        long filledQuantity;
        double averagePrice;
        String message;
        final long createdAt;
        long updatedAt;
        String parentOrderId;
        String orderType = "REGULAR";
        /** A group order's (COVER, BP_SL) stop-loss trigger and, for a bracket order, target, in rupees. */
        double stopLossTriggerPrice;
        double targetPrice;

        Order(String orderId, String instrumentId, String transactionType, long createdAt) {
            this.orderId = orderId;
            this.instrumentId = instrumentId;
            this.transactionType = transactionType;
            this.createdAt = createdAt;
            this.updatedAt = createdAt;
        }
    }

    static final class Position {
        final String instrumentId;
        final String productType;
        long buyQuantity;
        double buyValue;
        long sellQuantity;
        double sellValue;
        /** Cost of the delivery quantity sold out of earlier holdings (at their average price). */
        double heldCost;

        Position(String instrumentId, String productType) {
            this.instrumentId = instrumentId;
            this.productType = productType;
        }

        long net() {
            return buyQuantity - sellQuantity;
        }
    }

    static final class Holding {
        final String instrumentId;
        long quantity;
        double averagePrice;
        long authorisedQuantity;

        Holding(String instrumentId) {
            this.instrumentId = instrumentId;
        }
    }
}
