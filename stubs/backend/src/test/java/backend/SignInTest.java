package backend;

import static backend.Client.call;
import static backend.Client.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;

/** Phone + OTP first factor, PIN second factor and their attempt rules. */
public class SignInTest {

    @BeforeClass
    public static void start() throws Exception {
        Client.ensureStarted();
    }

    private static JsonObject auth(String phone, JsonObject instance) throws Exception {
        String previous = instance == null ? "" : ",\"instanceId\":\"" + instance.get("instanceId").getAsString()
                + "\",\"handshakeKey\":\"" + instance.get("handshakeKey").getAsString() + "\"";
        return call("POST", "users/v3/auth", "{\"userInfo\":{\"phoneNumber\":\"" + phone + "\"}" + previous + "}", null);
    }

    private static JsonObject answer(JsonObject instance, String type, String field, String value, String token) throws Exception {
        String id = instance.get("instanceId").getAsString();
        String key = instance.getAsJsonArray("hurdleResponses").get(0).getAsJsonObject().get("key").getAsString();
        return call("POST", "sentinel/hurdles/v1/instance/" + id + "/execute", "{\"hurdleInfoSet\":[{\"hurdleType\":\"" + type
                + "\",\"key\":\"" + key + "\",\"token\":\"" + token + "\",\"data\":{\"" + field + "\":\"" + value + "\"}}]}", null);
    }

    private static String requestOtp(String phone, JsonObject instance) throws Exception {
        String id = instance.get("instanceId").getAsString();
        JsonObject otp = call("POST", "sentinel/app/hurdles/v2/instance/" + id + "/otp/request",
                "{\"instanceId\":\"" + id + "\",\"phoneNumber\":\"" + phone + "\"}", null);
        return data(otp).get("otpToken").getAsString();
    }

    @Test
    public void otpThenPinGivesSecondFactorSession() throws Exception {
        String phone = "9811100001";
        JsonObject instance = auth(phone, null).getAsJsonObject("instanceResponse");
        String otpToken = requestOtp(phone, instance);

        JsonObject wrong = answer(instance, "OTP", "otp", "000000".equals(Backend.state().lastOtp(phone)) ? "111111" : "000000", otpToken);
        assertEquals(400, wrong.get("httpStatus").getAsInt());
        assertEquals(AuthApi.WRONG_OTP, wrong.get("code").getAsString());
        assertEquals("PENDING", auth(phone, instance).get("status").getAsString());

        JsonObject right = answer(instance, "OTP", "otp", Backend.state().lastOtp(phone), otpToken);
        assertEquals("SUCCESS", data(right).get("instanceState").getAsString());
        JsonObject success = auth(phone, instance);
        assertEquals("SUCCESS", success.get("status").getAsString());
        String firstFactor = success.getAsJsonObject("authToken").getAsJsonObject("issuedToken").get("token").getAsString();
        // The passed instance signs in once only.
        assertEquals("PENDING", auth(phone, instance).get("status").getAsString());

        // A first-factor token can't trade; set a PIN, then the next sign-in asks for it.
        assertEquals(403, call("POST", "sponsor/v1/funds/balance", "{}", firstFactor).get("httpStatus").getAsInt());
        String claim = data(call("POST", "meta/v1/passCode/set/init", null, firstFactor)).get("claimToken").getAsString();
        String userId = Backend.state().userByPhone(phone).userId;
        String pinToken = data(call("POST", "users/v2/pin/set/init", "{\"userId\":\"" + userId + "\",\"claimToken\":\"" + claim + "\"}", null))
                .get("token").getAsString();
        assertEquals(200, call("POST", "users/v1/pin/set/accept", "{\"pin\":\"4821\",\"token\":\"" + pinToken + "\"}", null).get("httpStatus").getAsInt());

        JsonObject login = data(call("POST", "meta/v3/login", "{\"token\":\"" + firstFactor + "\"}", null));
        JsonObject pinInstance = login.getAsJsonObject("hurdleInstanceMeta").getAsJsonObject("response");
        JsonObject pinRecord = pinInstance.getAsJsonArray("hurdleResponses").get(0).getAsJsonObject();
        assertEquals("EXTERNALLY_EVALUATED", pinRecord.get("hurdleType").getAsString());
        assertEquals("passcodeHurdle", pinRecord.getAsJsonObject("meta").getAsJsonObject("metaData").get("name").getAsString());
        assertEquals(AuthApi.WRONG_PIN, answer(pinInstance, "passcodeHurdle", "passcode", "1111", "").get("code").getAsString());
        answer(pinInstance, "passcodeHurdle", "passcode", "4821", "");

        JsonObject twoFactor = call("POST", "meta/v2/2fa", null, firstFactor,
                "X-Instance-Id", pinInstance.get("instanceId").getAsString(), "X-Handshake-Key", pinInstance.get("handshakeKey").getAsString());
        String secondFactor = data(twoFactor).getAsJsonObject("tokenResponse").get("token").getAsString();
        assertNotNull(secondFactor);
        assertEquals(200, call("POST", "sponsor/v1/funds/balance", "{}", secondFactor).get("httpStatus").getAsInt());
    }

    @Test
    public void thirdWrongOtpBlocksThePhone() throws Exception {
        String phone = "9811100002";
        JsonObject instance = auth(phone, null).getAsJsonObject("instanceResponse");
        String otpToken = requestOtp(phone, instance);
        String wrong = "000000".equals(Backend.state().lastOtp(phone)) ? "111111" : "000000";
        answer(instance, "OTP", "otp", wrong, otpToken);
        answer(instance, "OTP", "otp", wrong, otpToken);
        JsonObject third = answer(instance, "OTP", "otp", wrong, otpToken);
        assertEquals("FAILED", third.getAsJsonObject("data").get("instanceState").getAsString());
        // Even the right OTP no longer helps, and a new sign-in is refused with the blocked code for a while.
        answer(instance, "OTP", "otp", Backend.state().lastOtp(phone), otpToken);
        assertEquals("FAILED", auth(phone, instance).get("status").getAsString());
        JsonObject again = auth(phone, null);
        assertEquals(AuthApi.BLOCKED, again.getAsJsonObject("instanceResponse").get("errorCode").getAsString());
        Backend.state().clockOffsetMs += AuthApi.BLOCK_MS + 1;
        try {
            assertEquals("PENDING", auth(phone, null).get("status").getAsString());
        } finally {
            Backend.state().clockOffsetMs -= AuthApi.BLOCK_MS + 1;
        }
    }
}
