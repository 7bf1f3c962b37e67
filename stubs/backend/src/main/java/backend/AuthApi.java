package backend;

import static backend.Backend.route;

import backend.Backend.ApiError;
import backend.Backend.Call;
import backend.Backend.Reply;
import backend.State.Hurdle;
import backend.State.Instance;
import backend.State.Otp;
import backend.State.Session;
import backend.State.User;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sign-in: server time, client keys, phone + OTP (sentinel hurdles), first and second factor
 * tokens, PIN set-up and reset, email confirmation, biometric, token refresh and logout.
 */
final class AuthApi {

    static final String OTP_HURDLE = "OTP";
    static final String PIN_HURDLE = "passcodeHurdle";
    static final String BIOMETRIC_HURDLE = "biometricHurdle";
    private static final long OTP_TTL_MS = 5 * 60_000L;
    static final long BLOCK_MS = 30 * 60_000L;
    /** Error codes the app's sign-in screens know: wrong OTP, expired OTP, OTP not asked for, wrong PIN, blocked, bad number. */
    static final String WRONG_OTP = "SEN1104";
    static final String OTP_EXPIRED = "SEN1105";
    static final String OTP_NOT_REQUESTED = "SEN1112";
    static final String WRONG_PIN = "SEN1161";
    static final String BLOCKED = "USR1000";
    static final String INVALID_PHONE = "USR1038";
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthApi() {
    }

    static void register() {
        route("GET", "meta/system/v1/epoch", c -> Map.of("epoch", st().now(), "unit", "MILLISECONDS"));
        route("POST", "keystore/v2/keys/client/ANDROID/latest", AuthApi::keys);
        route("POST", "users/v3/auth", AuthApi::auth);
        route("POST", "sentinel/app/hurdles/v2/instance/{instanceId}/otp/request", AuthApi::requestOtp);
        route("POST", "sentinel/app/hurdles/v1/instance/{instanceId}/otp/request", AuthApi::requestOtp);
        route("POST", "sentinel/hurdles/v1/instance/{instanceId}/execute", AuthApi::execute);
        route("POST", "sentinel/app/hurdles/v1/instance/{instanceId}/onboarding/execute", AuthApi::execute);
        route("POST", "sentinel/app/hurdles/v1/instance/invalidate/bulk", AuthApi::invalidate);
        route("POST", "meta/v3/login", AuthApi::loginFirstFactor);
        route("POST", "meta/v2/2fa", AuthApi::loginSecondFactor);
        route("POST", "meta/v1/activatePassCode", AuthApi::activatePassCode);
        route("POST", "meta/v2/refreshToken", AuthApi::refresh);
        route("POST", "users/v1/tokenrefresh/{userId}", AuthApi::phoneLoginRefresh);
        route("POST", "meta/v1/passCode/set/init", c -> claim(c.userAnyFactor()));
        route("POST", "meta/v1/passCode/init", AuthApi::resetPinInit);
        route("POST", "users/v2/pin/set/init", AuthApi::pinSetInitWithClaim);
        route("POST", "users/v1/pin/set/init", c -> pinSetToken(c.userAnyFactor()));
        route("POST", "users/v1/pin/set/accept", AuthApi::pinAccept);
        route("POST", "users/v1/email/set/init", AuthApi::emailInit);
        route("POST", "meta/v1/users/confirmEmail", AuthApi::confirmEmail);
        route("POST", "meta/v1/users/biometric/enable", AuthApi::enableBiometric);
        route("POST", "meta/v1/users/biometric/disable", AuthApi::disableBiometric);
        route("POST", "meta/v1/pwaLogin", AuthApi::pwaLogin);
        route("PUT", "meta/v1/logout", AuthApi::logout);
        route("POST", "meta/v1/logout", AuthApi::logout);
    }

    private static State st() {
        return Backend.state();
    }

    private static Object keys(Call c) {
        List<String> namespaces = new ArrayList<>();
        if (c.body.isJsonArray()) {
            c.body.getAsJsonArray().forEach(e -> namespaces.add(e.getAsString()));
        }
        if (namespaces.isEmpty()) {
            namespaces.add("PAYLOAD_ENCRYPTION");
        }
        return Crypto.keys(namespaces);
    }

    // ---------------------------------------------------------------- phone + OTP

    /** users/v3/auth: PENDING with an OTP hurdle, or SUCCESS once that instance is passed. */
    private static Object auth(Call c) {
        JsonObject userInfo = c.json().has("userInfo") ? c.json().getAsJsonObject("userInfo") : new JsonObject();
        String phone = userInfo.has("phoneNumber") && !userInfo.get("phoneNumber").isJsonNull()
                ? userInfo.get("phoneNumber").getAsString() : null;
        if (phone == null || !phone.matches("\\+?\\d{10,13}")) {
            throw new ApiError(400, INVALID_PHONE, "Please enter a valid mobile number");
        }
        Long blockedUntil = st().blockedUntil.get(phone);
        if (blockedUntil != null && blockedUntil > st().now()) {
            Instance blocked = st().newInstance("LOGIN", phone, null);
            blocked.state = "FAILED";
            blocked.errorCode = BLOCKED;
            return Reply.raw(authStatus("FAILED", null, false, instanceResponse(blocked)));
        }
        Instance previous = c.str("instanceId") == null ? null : st().instances.get(c.str("instanceId"));
        if (previous != null && previous.purpose.equals("LOGIN") && previous.identifier.equals(phone)
                && previous.handshakeKey.equals(c.str("handshakeKey"))) {
            if ("FAILED".equals(previous.state)) {
                return Reply.raw(authStatus("FAILED", null, false, instanceResponse(previous)));
            }
            if ("COMPLETED".equals(previous.state) && !previous.consumed) {
                previous.consumed = true;
                User user = st().userByPhone(phone);
                if (user == null) {
                    user = st().createUser(phone);
                }
                Session s = st().issue(user, 1, null);
                Map<String, Object> issued = new LinkedHashMap<>();
                issued.put("token", s.token);
                issued.put("refreshToken", s.refreshToken);
                issued.put("tokenExpiresAfter", (s.expiresAt - st().now()) / 1000);
                issued.put("profileSummary", profileSummary(user));
                return Reply.raw(authStatus("SUCCESS", Map.of("issuedToken", issued), user.pin != null, null));
            }
        }
        Instance in = st().newInstance("LOGIN", phone, null, OTP_HURDLE);
        return Reply.raw(authStatus("PENDING", null, false, instanceResponse(in)));
    }

    private static Map<String, Object> authStatus(String status, Object authToken, boolean passwordSet, Object instance) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("authToken", authToken);
        m.put("isPasswordSet", passwordSet);
        m.put("instanceResponse", instance);
        return m;
    }

    static Map<String, Object> profileSummary(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("name", u.name);
        m.put("phoneNumber", u.phone);
        m.put("identityEmail", u.emailVerified ? u.email : null);
        m.put("profileImageUrl", null);
        return m;
    }

    /** InstanceResponse: the hurdles still to pass, with their type, key and expiry. */
    static Map<String, Object> instanceResponse(Instance in) {
        List<Map<String, Object>> pending = new ArrayList<>();
        List<Map<String, Object>> options = new ArrayList<>();
        for (Hurdle h : in.hurdles) {
            if (!h.passed) {
                Map<String, Object> hr = new LinkedHashMap<>();
                Map<String, Object> metaData = Map.of("name", h.type, "remainingAttempts", State.MAX_OTP_ATTEMPTS - h.failures);
                // The app reads the phone OTP as an "OTP" record; every other hurdle (PIN, biometric,
                // email OTP) is an EXTERNALLY_EVALUATED record whose meta.metaData.name names it.
                hr.put("hurdleType", OTP_HURDLE.equals(h.type) ? h.type : "EXTERNALLY_EVALUATED");
                hr.put("key", h.key);
                hr.put("async", Map.of("aysnc", "POLL", "expiryTime", OTP_TTL_MS / 1000));
                hr.put("metaData", metaData);
                hr.put("meta", Map.of("metaData", metaData));
                if (h.lastError != null) {
                    // The app shows the hurdle again with the failed check and the attempts left.
                    hr.put("hurdleValidationResp", Map.of("type", "FAILED", "success", false, "errorCode", h.lastError));
                }
                pending.add(hr);
                options.add(Map.of("hurdleOutcome", Map.of("code", h.type, "type", "NAVIGATE"), "responses", List.of(hr)));
            }
        }
        if (in.choice && !pending.isEmpty()) {
            // The hurdles offered as alternatives: one NAVIGATE record, each option with its outcome.
            pending = List.of(Map.of("hurdleType", "NAVIGATE", "key", "navigate-" + in.instanceId,
                    "async", Map.of("aysnc", "POLL", "expiryTime", OTP_TTL_MS / 1000), "hurdles", options));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("instanceId", in.instanceId);
        m.put("hurdleResponses", pending);
        // The app knows a passed instance as SUCCESS.
        m.put("instanceState", "COMPLETED".equals(in.state) ? "SUCCESS" : in.state);
        m.put("handshakeKey", in.handshakeKey);
        m.put("errorCode", in.errorCode);
        m.put("url", null);
        return m;
    }

    /** Sends a fresh five-digit OTP (the length the app's login config expects by default) to the instance's phone or email (kept in the outbox). */
    private static Object requestOtp(Call c) {
        Instance in = st().instances.get(c.path("instanceId"));
        String identifier = c.str("phoneNumber") != null ? c.str("phoneNumber") : c.str("email");
        if (in == null) {
            // A standalone OTP (e.g. an email change) gets its own instance.
            in = st().newInstance("OTP", identifier == null ? "" : identifier, null, OTP_HURDLE);
        }
        if ("FAILED".equals(in.state) || in.consumed) {
            throw new ApiError(400, "INSTANCE_EXPIRED", "This request has expired, start again");
        }
        String target = in.identifier.isEmpty() && identifier != null ? identifier : in.identifier;
        String code = String.format("%05d", RANDOM.nextInt(100_000));
        Otp otp = new Otp("otp-" + Crypto.randomToken(8), code, target, in.instanceId, st().now() + OTP_TTL_MS);
        st().otps.put(otp.token, otp);
        st().outbox.put(target, code);
        System.out.println("backend: OTP for " + target + " is " + code);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("otpToken", otp.token);
        data.put("otpRegex", "(\\d{5})");
        return data;
    }

    /** Checks each answered hurdle of the instance; the instance completes when all have passed. */
    private static Object execute(Call c) {
        Instance in = st().instances.get(c.path("instanceId"));
        if (in == null) {
            throw new ApiError(404, "INSTANCE_NOT_FOUND", "Unknown hurdle instance");
        }
        if ("FAILED".equals(in.state)) {
            return hurdleFailure(in, in.errorCode, "Too many wrong attempts");
        }
        JsonElement set = c.json().get("hurdleInfoSet");
        if (set == null || !set.isJsonArray()) {
            throw new ApiError(400, "INVALID_REQUEST", "hurdleInfoSet is required");
        }
        for (JsonElement e : set.getAsJsonArray()) {
            JsonObject info = e.getAsJsonObject();
            JsonObject data = info.has("data") && info.get("data").isJsonObject() ? info.getAsJsonObject("data") : new JsonObject();
            Hurdle h = find(in, field(info, data, "key"), field(info, data, "hurdleType"));
            if (h == null) {
                continue;
            }
            String error = check(in, h, info, data);
            h.lastError = error;
            if (error != null) {
                h.failures++;
                if (h.failures >= State.MAX_OTP_ATTEMPTS) {
                    in.state = "FAILED";
                    in.errorCode = BLOCKED;
                    st().blockedUntil.put(in.identifier, st().now() + BLOCK_MS);
                    return hurdleFailure(in, in.errorCode, "Too many wrong attempts");
                }
                return hurdleFailure(in, error, "Incorrect, " + (State.MAX_OTP_ATTEMPTS - h.failures) + " attempts left");
            }
            h.passed = true;
        }
        if (in.choice ? in.hurdles.stream().anyMatch(h -> h.passed) : in.hurdles.stream().allMatch(h -> h.passed)) {
            in.state = "COMPLETED";
        }
        return instanceResponse(in);
    }

    private static Reply hurdleFailure(Instance in, String code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", false);
        body.put("code", code);
        body.put("message", message);
        body.put("data", instanceResponse(in));
        return new Reply(400, body);
    }

    private static Hurdle find(Instance in, String key, String type) {
        for (Hurdle h : in.hurdles) {
            if (!h.passed && (h.key.equals(key) || h.type.equals(type))) {
                return h;
            }
        }
        return null;
    }

    private static String field(JsonObject info, JsonObject data, String name) {
        JsonElement e = info.has(name) ? info.get(name) : data.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** Null when the answer is right, else an error code. */
    private static String check(Instance in, Hurdle h, JsonObject info, JsonObject data) {
        switch (h.type) {
            case PIN_HURDLE: {
                User u = st().usersById.get(in.userId);
                String pin = field(info, data, "passcode");
                return u != null && u.pin != null && pin != null && u.pin.equals(pinDigest(pin)) ? null : WRONG_PIN;
            }
            case BIOMETRIC_HURDLE: {
                User u = st().usersById.get(in.userId);
                String token = field(info, data, "token");
                return u != null && u.biometricEnabled && token != null && token.equals(u.biometricToken) ? null : "BIOMETRIC_NOT_ENABLED";
            }
            default: {
                String token = field(info, data, "token");
                Otp otp = st().otps.get(token != null ? token : field(info, data, "otpToken"));
                if (otp == null || !otp.instanceId.equals(in.instanceId)) {
                    return OTP_NOT_REQUESTED;
                }
                if (otp.expiresAt < st().now()) {
                    return OTP_EXPIRED;
                }
                return otp.code.equals(field(info, data, "otp")) ? null : WRONG_OTP;
            }
        }
    }

    private static Object invalidate(Call c) {
        JsonElement ids = c.json().get("instanceIdList");
        if (ids != null && ids.isJsonArray()) {
            for (JsonElement id : ids.getAsJsonArray()) {
                Instance in = id.isJsonNull() ? null : st().instances.get(id.getAsString());
                if (in != null) {
                    in.state = "FAILED";
                    in.errorCode = "INVALIDATED";
                }
            }
        }
        return Map.of("invalidated", ids == null ? 0 : ids.getAsJsonArray().size());
    }

    // ---------------------------------------------------------------- factors and tokens

    static Map<String, Object> userMeta(User u, int factor) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userId", u.userId);
        m.put("phoneNumber", u.phone);
        m.put("name", u.name);
        m.put("emailId", u.emailVerified ? u.email : null);
        m.put("isNewUser", u.isNewUser);
        m.put("onboardingStatus", u.onboardingStatus);
        // The app sends an account with this flag to set its passcode: an opened account with no PIN yet.
        m.put("isEnablePassCode", "USER_ONBOARDED".equals(u.onboardingStatus) && u.pin == null);
        m.put("isPasscodeSet", u.pin != null);
        m.put("authLevel", factor == 2 ? "SECOND_FACTOR" : "FIRST_FACTOR");
        return m;
    }

    private static Map<String, Object> token(Session s, boolean withRefresh) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("token", s.token);
        m.put("expiry", s.expiresAt);
        if (withRefresh) {
            m.put("refreshToken", s.refreshToken);
        }
        return m;
    }

    /** meta/v3/login: the first-factor session plus the PIN hurdle for the second factor. */
    private static Object loginFirstFactor(Call c) {
        Session phoneLogin = st().session(c.str("token"));
        if (phoneLogin == null || phoneLogin.expiresAt < st().now()) {
            throw new ApiError(401, "TOKEN_INVALID", "Sign in again");
        }
        User u = st().usersById.get(phoneLogin.userId);
        // The app's own session, apart from the phone login's token pair (which the PPI token refresh renews): a
        // refresh of one leaves the other's refresh token valid.
        Session s = st().issue(u, 1, null);
        Map<String, Object> data = new LinkedHashMap<>();
        // The user's level: a user with a PIN signs in at the second factor, which the PIN hurdle below completes.
        data.put("userMeta", userMeta(u, u.pin != null ? 2 : 1));
        data.put("tokenResponse", token(s, true));
        if (u.pin != null) {
            // With biometric sign-in enabled, the device may pass either the biometric or the PIN hurdle.
            Instance in = u.biometricEnabled
                    ? st().newInstance("SECOND_FACTOR", u.phone, u.userId, BIOMETRIC_HURDLE, PIN_HURDLE)
                    : st().newInstance("SECOND_FACTOR", u.phone, u.userId, PIN_HURDLE);
            in.choice = u.biometricEnabled;
            data.put("hurdleInstanceMeta", Map.of("authLevel", "SECOND_FACTOR", "instanceId", in.instanceId, "response", instanceResponse(in)));
        } else {
            data.put("hurdleInstanceMeta", null);
        }
        return data;
    }

    /**
     * meta/v2/2fa: a second-factor token once the PIN instance named in the headers is passed, or, right after PIN
     * set-up, for the token credential that set the PIN (once).
     */
    private static Object loginSecondFactor(Call c) {
        User u = c.userAnyFactor();
        if (c.header("X-Instance-Id") == null && u.userId.equals(st().oneTime.remove(PIN_SET + c.str("token")))) {
            return secondFactorSession(c, u);
        }
        Instance in = st().completed(c.header("X-Instance-Id"), c.header("X-Handshake-Key"), "SECOND_FACTOR");
        if (in == null || !u.userId.equals(in.userId)) {
            throw new ApiError(412, "SECOND_FACTOR_PENDING", "Verify your PIN to continue");
        }
        in.consumed = true;
        return secondFactorSession(c, u);
    }

    private static Map<String, Object> secondFactorSession(Call c, User u) {
        Session first = st().session(c.header("Authorization"));
        Session s = st().issue(u, 2, first == null ? null : first.refreshToken);
        u.isNewUser = false;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hurdleInstanceMeta", null);
        data.put("tokenResponse", token(s, true));
        data.put("userMeta", userMeta(u, 2));
        return data;
    }

    /** meta/v1/activatePassCode: right after a PIN is set, the first-factor session is raised. */
    private static Object activatePassCode(Call c) {
        User u = c.userAnyFactor();
        if (u.pin == null) {
            throw new ApiError(400, "PASSCODE_NOT_SET", "Set your PIN first");
        }
        return secondFactorSession(c, u);
    }

    private static Object refresh(Call c) {
        String refresh = c.str("refreshToken");
        Session old = refresh == null ? null : st().sessionsByRefresh.get(refresh);
        if (old == null) {
            throw new ApiError(401, "REFRESH_TOKEN_INVALID", "Sign in again");
        }
        User u = st().usersById.get(old.userId);
        st().revoke(old);
        Session s = st().issue(u, old.factor, null);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("tokenResponse", token(s, true));
        data.put("userMeta", userMeta(u, s.factor));
        // A session past the second factor is renewed with the PIN hurdle to pass again (the app
        // asks for it when it starts); the renewed token keeps its factor meanwhile.
        if (old.factor == 2 && u.pin != null) {
            Instance in = st().newInstance("SECOND_FACTOR", u.phone, u.userId, PIN_HURDLE);
            data.put("hurdleInstanceMeta", Map.of("authLevel", "SECOND_FACTOR", "instanceId", in.instanceId, "response", instanceResponse(in)));
        } else {
            data.put("hurdleInstanceMeta", null);
        }
        return data;
    }

    /**
     * users/v1/tokenrefresh/{userId}: a fresh phone-login token pair for the user, answered as {token, refreshToken,
     * expiresAt ms}; the app's session (which the phone login's token started) stays as it is.
     */
    private static Object phoneLoginRefresh(Call c) {
        String refresh = c.str("refreshToken");
        Session old = refresh == null ? null : st().sessionsByRefresh.get(refresh);
        if (old == null || !old.userId.equals(c.path("userId"))) {
            throw new ApiError(401, "REFRESH_TOKEN_INVALID", "Sign in again");
        }
        Session s = st().issue(st().usersById.get(old.userId), old.factor, null);
        return Map.of("token", s.token, "refreshToken", s.refreshToken, "expiresAt", s.expiresAt);
    }

    // ---------------------------------------------------------------- PIN

    private static Object claim(User u) {
        String claim = "c-" + Crypto.randomToken(12);
        st().oneTime.put(claim, u.userId);
        return Map.of("claimToken", claim);
    }

    /** Reset: the PAN and date of birth on the account must match. */
    private static Object resetPinInit(Call c) {
        User u = c.userAnyFactor();
        String pan = c.str("pan");
        if (u.pan == null || !u.pan.equalsIgnoreCase(pan) || (u.dateOfBirth != null && !u.dateOfBirth.equals(isoDate(c.str("dateOfBirth"))))) {
            throw new ApiError(400, "PAN_DOB_MISMATCH", "PAN or date of birth does not match our records");
        }
        return claim(u);
    }

    private static Object pinSetInitWithClaim(Call c) {
        String userId = st().oneTime.remove(String.valueOf(c.str("claimToken")));
        if (userId == null || !userId.equals(c.str("userId"))) {
            throw new ApiError(400, "CLAIM_TOKEN_INVALID", "Start again");
        }
        return pinSetToken(st().usersById.get(userId));
    }

    private static Object pinSetToken(User u) {
        String token = "p-" + Crypto.randomToken(12);
        st().oneTime.put(token, u.userId);
        return Map.of("token", token);
    }

    /**
     * The app sends a PIN salted: the hex of 8 random salt bytes, then the SHA-256 hex of the PIN, a new salt each
     * time. Both that form and a plain PIN come down to the digest, which is what the account keeps.
     */
    static String pinDigest(String sent) {
        return sent.matches("[0-9a-f]{80}") ? sent.substring(16) : Crypto.sha256(sent);
    }

    /** The app sends a date of birth as dd/MM/yyyy; the account keeps it as yyyy-MM-dd. */
    private static String isoDate(String date) {
        if (date == null || !date.matches("\\d{2}/\\d{2}/\\d{4}")) return date;
        return date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2);
    }

    /** Key prefix of a PIN set-up token that has set a PIN: the app signs in with it as its second factor. */
    private static final String PIN_SET = "pin-set:";

    private static Object pinAccept(Call c) {
        String userId = st().oneTime.remove(String.valueOf(c.str("token")));
        String pin = c.str("pin");
        if (userId == null) {
            throw new ApiError(400, "PIN_TOKEN_INVALID", "Start again");
        }
        if (pin == null || pin.length() < 4) {
            throw new ApiError(400, "INVALID_PIN", "Choose a valid PIN");
        }
        st().usersById.get(userId).pin = pinDigest(pin);
        st().oneTime.put(PIN_SET + c.str("token"), userId);
        return Map.of("status", "SUCCESS");
    }

    // ---------------------------------------------------------------- email, biometric, web, logout

    private static Object emailInit(Call c) {
        User u = c.userAnyFactor();
        String email = c.str("email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw new ApiError(400, "INVALID_EMAIL", "Enter a valid email address");
        }
        u.email = email;
        u.emailVerified = false;
        return Map.of("email", email, "verified", false);
    }

    /** Confirms the email last set, for the account whose live session token comes with it. */
    private static Object confirmEmail(Call c) {
        Session s = st().session(c.str("token"));
        User u = s == null || s.expiresAt < st().now() ? null : st().usersById.get(s.userId);
        if (u == null) {
            throw new ApiError(401, "TOKEN_INVALID", "Sign in again");
        }
        String email = c.str("emailId");
        if (email == null || !email.equalsIgnoreCase(u.email)) {
            throw new ApiError(400, "EMAIL_MISMATCH", "Add this email first");
        }
        u.emailVerified = true;
        return Reply.ok(null);
    }

    private static Object enableBiometric(Call c) {
        User u = c.user();
        u.biometricEnabled = true;
        u.biometricToken = Crypto.randomToken(16);
        return Map.of("token", u.biometricToken);
    }

    private static Object disableBiometric(Call c) {
        c.user().biometricEnabled = false;
        return Reply.ok(null);
    }

    private static Object pwaLogin(Call c) {
        User u = c.user();
        Session s = st().issue(u, 2, null);
        return Map.of("tempToken", s.token, "state", c.str("state") == null ? "" : c.str("state"));
    }

    private static Object logout(Call c) {
        Session s = st().session(c.header("Authorization"));
        if (s != null) {
            st().revoke(s);
        }
        return Map.of("loggedOut", true);
    }
}
